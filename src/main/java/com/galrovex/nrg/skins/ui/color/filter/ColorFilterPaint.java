package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.utils.ImageUtils;
import com.galrovex.nrg.skins.utils.Logger;

public class ColorFilterPaint {

    /**
     * Marks "no pressed color"; wrapDrawable only builds a state drawable when the pressed color
     * differs from this value.
     */
    private static int UNSET_VALUE = Integer.MAX_VALUE;
    private int pressedColor = UNSET_VALUE;
    private int currentColor;
    private int backgroundColor;
    private int compoundColor;
    private int textColor;
    private int dividerColor;
    private String colorType;
    private String appliedColorType;
    private String secondaryColorType;
    private String textType;
    private String textFallback;
    private String iconType;
    private String backgroundType;
    private String backgroundFallback;
    private int parts;
    private int lastStartColor;
    private int lastEndColor;
    private Context context;

    public ColorFilterPaint(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.ColorFilter);
        colorType = a.getString(SkinResources.Styleable.ColorFilter_colorType);
        secondaryColorType = a.getString(SkinResources.Styleable.ColorFilter_secondaryColorType);
        backgroundFallback = a.getString(SkinResources.Styleable.ColorFilter_backgroundFallback);
        backgroundType = a.getString(SkinResources.Styleable.ColorFilter_backgroundType);
        iconType = a.getString(SkinResources.Styleable.ColorFilter_iconType);
        textType = a.getString(SkinResources.Styleable.ColorFilter_textType);
        textFallback = a.getString(SkinResources.Styleable.ColorFilter_textFallback);

        String partsString = a.getString(SkinResources.Styleable.ColorFilter_parts);
        // The parts attribute is read as an int only when its string decodes as an integer;
        // otherwise it falls back to 1, the background-only mask.
        if (partsString != null && isValidInteger(partsString)) {
            parts = a.getInt(SkinResources.Styleable.ColorFilter_parts, 1);
        } else {
            parts = 1;
        }

        a.recycle();
    }

    /**
     * Resolve literal color reference to the final integer value based on
     * the current context.
     *
     * @return final integer value of the color
     * @see #resolveResourceColor(android.content.Context, String)
     */
    public static int resolveColor(Context context, String colorType) {
        // "background", "text", "ui" and "none" are reserved names; any other string is looked up
        // as a color resource name.
        if ("background".equals(colorType)) {
            return ImageUtils.getPrimaryColor();
        } else if ("text".equals(colorType)) {
            return ImageUtils.getSecondaryColor();
        } else if ("ui".equals(colorType)) {
            return ImageUtils.getTertiaryColor();
        } else if ("none".equals(colorType)) {
            return 0;
        } else {
            return resolveResourceColor(context, colorType);
        }
    }

    /**
     * Wrap specified drawable into a ColorFilterStateDrawable with the provided colors.
     * Without a pressed color the filter is applied to the drawable itself.
     *
     * @param resource source Drawable.
     * @param colorValueNormal final normal color value.
     * @param colorValuePressed final pressed color value.
     * @return wrapped state drawable, or null if the drawable was filtered in place.
     */
    public static Drawable wrapDrawable(Drawable resource, int colorValueNormal, int colorValuePressed) {
        ColorFilterStateDrawable state;
        // With a pressed color a new single-layer state drawable is returned, and the caller must
        // install it in the view.
        if (colorValuePressed != UNSET_VALUE) {
            // Unwraps an earlier wrapper so repeated calls never nest one state drawable inside
            // another.
            if (resource instanceof ColorFilterStateDrawable) {
                ColorFilterStateDrawable filtered = (ColorFilterStateDrawable) resource;
                resource = filtered.getDrawable(0);
                state = new ColorFilterStateDrawable(resource, colorValueNormal, colorValuePressed);
            } else {
                state = new ColorFilterStateDrawable(resource, colorValueNormal, colorValuePressed);
            }
        } else {
            state = null;
            // A two-layer LayerDrawable has only its first layer tinted; the second layer is left
            // unchanged.
            if (resource instanceof LayerDrawable) {
                LayerDrawable drawable = (LayerDrawable) resource;
                if (drawable.getNumberOfLayers() == 2) {
                    resource = drawable.getDrawable(0);
                }
            }
            // A normal color of 0, which "none" resolves to, clears any filter rather than tinting
            // to transparent.
            if (colorValueNormal != 0) {
                resource.setColorFilter(colorValueNormal, PorterDuff.Mode.SRC_IN);
            } else {
                resource.clearColorFilter();
            }
        }
        return state;
    }

    private Drawable applyFilter(Drawable drawable, String colorType, String secondaryColorType, boolean force) {
        int filter = resolveColor(context, colorType);
        // Returns null both when there is no drawable and when the color is unchanged without
        // force, so callers must keep the current drawable on null.
        if (drawable != null && (force || (currentColor != filter))) {
            currentColor = filter;
            appliedColorType = colorType;
            // An empty secondary type means no pressed color, so the drawable is filtered in place.
            if (!TextUtils.isEmpty(secondaryColorType)) {
                pressedColor = resolveColor(context, secondaryColorType);
            } else {
                pressedColor = UNSET_VALUE;
            }

            return wrapDrawable(drawable, currentColor, pressedColor);
        }

        return null;
    }

    private static String firstNonEmpty(String preferable, String alternative) {
        return !TextUtils.isEmpty(preferable) ? preferable : alternative;
    }

    /**
     * Initialize drawable back ground with a color using PorterDuff.Mode.SRC_IN
     *
     * @param drawable drawable to apply a color to
     * @param color to apply
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        wrapDrawable(drawable, color, UNSET_VALUE);
    }

    /**
     * Set text colors for the disabled, normal and selected, focused or pressed states.
     *
     * @param colorText normal text color
     * @param colorTextPressed text color when selected, focused or pressed
     * @param colorTextDisabled text color when disabled
     */
    public static void setTextColorStates(TextView textView, int colorText
            , int colorTextPressed, int colorTextDisabled) {
        ColorStateList textColors = new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled},
                        {-android.R.attr.state_selected,
                                -android.R.attr.state_focused,
                                -android.R.attr.state_pressed,
                                android.R.attr.state_enabled
                        },
                        {android.R.attr.state_selected},
                        {android.R.attr.state_focused},
                        {android.R.attr.state_pressed},
                },
                new int[]{colorTextDisabled,
                        colorText,
                        colorTextPressed,
                        colorTextPressed,
                        colorTextPressed
                }
        );

        textView.setTextColor(textColors);
    }

    private void applyTextColors(TextView textView, String colorType, boolean invertColorType) {
        int color;
        int color2;
        // Each primary type has a contrasting default for its second color, and textFallback
        // overrides that default when it is not empty.
        if ("background".equals(colorType)) {
            color = ImageUtils.getPrimaryColor();
            color2 = resolveColor(context, firstNonEmpty(textFallback, "text"));
        } else if ("text".equals(colorType)) {
            color = ImageUtils.getSecondaryColor();
            color2 = resolveColor(context, firstNonEmpty(textFallback, "background"));
        } else if ("ui".equals(colorType)) {
            color = ImageUtils.getTertiaryColor();
            color2 = resolveColor(context, firstNonEmpty(textFallback, "text_gray"));
        } else {
            color = resolveResourceColor(context, colorType);
            color2 = resolveColor(context, firstNonEmpty(textFallback, "ui"));
        }
        // When invertColorType is false the two colors swap, so the primary color becomes the
        // pressed color and the second color the normal one.
        if (!invertColorType) {
            int normal = color;
            color = color2;
            color2 = normal;
        }

        // Rebuilds the ColorStateList only when the normal or pressed pair differs from the last
        // one applied.
        if (lastStartColor != color2 || lastEndColor != color) {
            lastStartColor = color2;
            lastEndColor = color;
            setTextColorStates(textView, color2, color, -9079435);
        }
    }

    /**
     * A simple function to check if a String is a valid integer according to our styling scheme.
     * It works for isValidInteger("0") == true, and isValidInteger("A") == false.
     *
     * @param integer the input String
     * @return true if valid
     */
    private static boolean isValidInteger(String integer) {
        boolean isValid = false;
        if (integer != null) {
            try {
                Integer.decode(integer);
                isValid = true;
            } catch (NumberFormatException e) {
                Logger.e("NRG::ColorFilterPaint", "Can't pars integer attribute for color filter parts", e);
            }
        }
        return isValid;
    }

    /**
     * Resolves custom resource color by provided name.
     *
     * @return Color value or gray by default.
     */
    public static int resolveResourceColor(Context context, String colorName) {
        if (!TextUtils.isEmpty(colorName)) {
            Resources resources = context.getResources();
            int id;
            try {
                // getIdentifier returns 0 for an unknown name, and getColor(0) then throws
                // NotFoundException, which falls through to the gray default.
                id = resources.getIdentifier(colorName, "color", context.getPackageName());
                return resources.getColor(id);
            } catch (Resources.NotFoundException e) {
                Logger.e("", "Fail to get custom color " + colorName);
            }
        }

        return -9079435;
    }

    /**
     * Apply the color to the drawable with none pressed color states
     *
     * @param drawable drawable to filter
     * @param key the color name to use
     */
    public final void applyDrawable(Drawable drawable, String key) {
        applyFilter(drawable, key, null, false);
    }

    /**
     * Apply the color to view
     */
    public final void applyTo(View view, boolean applyWithoutChangeColor) {

        // Background
        if ((parts & 1) == 1) {
            String backgroundColorType = firstNonEmpty(backgroundType, colorType);
            int color = resolveColor(context, backgroundColorType);
            if (backgroundColor != color || applyWithoutChangeColor) {
                backgroundColor = color;
                String secondaryType = firstNonEmpty(backgroundFallback, secondaryColorType);
                final Drawable background = applyFilter(view.getBackground(),
                        backgroundColorType, secondaryType, applyWithoutChangeColor);
                if (background != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackground(background);
                    } else {
                        //noinspection deprecation
                        view.setBackgroundDrawable(background);
                    }
                }
            }
        }

        // Start and end
        if (isCompoundEnabled()) {
            String iconColor = firstNonEmpty(iconType, colorType);
            int color = resolveColor(context, iconColor);
            if (compoundColor != color || applyWithoutChangeColor) {
                compoundColor = color;
                // Bits 2, 4, 8, 16, 32 and 64 cast the view without checking its type, so the mask
                // must match the view class.
                TextView textView = (TextView) view;
                Drawable[] drawables = textView.getCompoundDrawables();
                String secondaryType = secondaryColorType;

                Drawable[] newDrawables = new Drawable[drawables.length];
                boolean newDrawablesNeeded = false;

                // The pressed color is not used on API levels 11 to 20
                boolean withSecondaryColorType = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if (drawable != null) {
                        // One shared currentColor is used, so each drawable is forced: after the
                        // first one the color is no longer a change.
                        Drawable withFilter = applyFilter(drawable, iconColor, withSecondaryColorType ? secondaryType : null,
                                true);
                        if (withFilter != null) {
                            newDrawablesNeeded = true;
                            newDrawables[i] = withFilter;
                        }
                    }
                }

                if (!newDrawablesNeeded) {
                    newDrawables = null;
                }

                if (newDrawables != null) {
                    // getCompoundDrawables returns four entries, left, top, right and bottom; null
                    // entries clear drawables left unchanged by the filter.
                    textView.setCompoundDrawablesWithIntrinsicBounds(newDrawables[0],
                            newDrawables[1], newDrawables[2], newDrawables[3]);
                }
            }
        }

        // Icon
        if (((parts & 4) == 4)) {
            String iconColor = firstNonEmpty(iconType, colorType);
            int color = resolveColor(context, iconColor);
            // Shares compoundColor with bit 2, so setting both bits lets the first step suppress
            // the second unless forced.
            if (compoundColor != color || applyWithoutChangeColor) {
                compoundColor = color;
                ImageView imageView = (ImageView) view;
                final Drawable drawable = applyFilter(imageView.getDrawable(),
                        iconColor, secondaryColorType, applyWithoutChangeColor);
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }

        // Text
        if (((parts & 8) == 8)) {
            // Bit 8 takes priority over 16 and 32; only one of the text modes runs.
            String textColorType = firstNonEmpty(textType, colorType);
            int color = resolveColor(context, textColorType);
            // textColor is stored even when nothing changes, so the next call compares against the
            // latest resolved color.
            boolean colorChange = color != textColor || applyWithoutChangeColor;
            this.textColor = color;
            if (colorChange) {
                TextView textView = (TextView) view;
                currentColor = resolveColor(context, textColorType);
                appliedColorType = textColorType;
                textView.setTextColor(currentColor);
            }
        } else if (((parts & 16) == 16)) {
            applyTextColors((TextView) view, firstNonEmpty(textType, colorType), false);
        } else if (((parts & 32) == 32)) {
            applyTextColors((TextView) view, firstNonEmpty(textType, colorType), true);
        }

        // ListView divider
        if ((parts & 64) == 64) {
            int color = resolveColor(context, firstNonEmpty(iconType, colorType));
            if (dividerColor != color || applyWithoutChangeColor) {
                ListView listView = (ListView) view;
                Drawable divider = listView.getDivider();
                dividerColor = color;

                // Tints the existing divider in place; a ListView without a divider has none to tint.
                if (divider != null) {
                    divider.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * @return <code>true</code> if mask value changed from last time, <code>false</code> otherwise
     */
    public final boolean isColorChanged() {
        // Compares against currentColor, which the last background, compound, icon or text step
        // updates together with the type it applied.
        int filter = resolveColor(context, appliedColorType);
        return currentColor != filter;
    }

    /**
     * @return flag indicating if compound drawables are to be filtered
     */
    public final boolean isCompoundEnabled() {
        return(parts & 2) == 2;
    }

    /**
     * @return returns the color resource name used as mask for normal state.
     */
    public final String getColorType() {
        return colorType;
    }

    public int getPart() {
        return parts;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setPart(int parts) {
        // Setting currentColor to 0 forces the next comparison to see a change unless the resolved
        // color is itself 0.
        currentColor = 0; //reset to guarantee filter will be applied anyway
        this.parts = parts;
    }
}
