/*
 * Floating action button whose background tint and icon colour come from two string attributes
 * resolved through ColorFilterPaint.resolveColor, with the tertiary colour and white as fallbacks.
 * initAttributes reads both strings, applies the colours and refreshes the button; each invalidate
 * resolves them again and re-applies only when either one differs. setVisibility replaces the
 * default behaviour with show and hide calls, remembering GONE so the next VISIBLE animates in.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.ui.floatingmenu.FloatingActionButton;
import com.galrovex.nrg.skins.utils.ImageUtils;

public class ColorFilterFloatingActionButton extends FloatingActionButton {

    /**
     * Set only by GONE and cleared by the next VISIBLE.
     */
    private boolean wasHidden;

    /**
     * The raw attribute strings are kept so each invalidate can resolve the colours again.
     */
    private String tintAttr;
    private String filterAttr;
    private int tintColor;
    private int filterColor;

    public ColorFilterFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null or empty attribute string falls back to defaultColor without calling the resolver.
     */
    private static int resolveColor(Context context, String attr, int defaultColor) {
        if (!TextUtils.isEmpty(attr)) {
            return ColorFilterPaint.resolveColor(context, attr);
        }
        return defaultColor;
    }

    private void applyColors(Context context) {
        // With no tint attribute the tertiary colour is used, and the ripple is a brightened
        // version of the tint.
        tintColor = resolveColor(context, tintAttr, ImageUtils.getTertiaryColor());
        setBaseColor(tintColor);
        setRippleColor(ImageUtils.brighten(tintColor));
        // White is the fallback when no filter attribute is given and is passed to setDrawableColor
        // as is.
        filterColor = resolveColor(context, filterAttr, Color.WHITE);
        Drawable d = getImageDrawable();
        if (d != null) {
            ColorFilterPaint.setDrawableColor(d, filterColor);
        }
    }

    @Override
    protected final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        super.initAttributes(context, attrs, defStyle);
        // defStyle is passed through so the style can also supply the two colours.
        TypedArray a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.ColorFilterFloatingActionButton, defStyle, 0);
        tintAttr = a.getString(SkinResources.Styleable.ColorFilterFloatingActionButton_tintColor);
        filterAttr = a.getString(SkinResources.Styleable.ColorFilterFloatingActionButton_filterColor);
        a.recycle();
        applyColors(context);
        refresh();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        int newFilterColor = resolveColor(getContext(), filterAttr, Color.WHITE);
        // The same fallbacks as applyColors, so the colours are applied again only when they change.
        int newTintColor = resolveColor(getContext(), tintAttr, ImageUtils.getTertiaryColor());
        if (newFilterColor != filterColor || newTintColor != tintColor) {
            applyColors(getContext());
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable is tinted before the parent gets it; filterColor holds 0 until applyColors
        // first runs.
        ColorFilterPaint.setDrawableColor(drawable, filterColor);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Goes through setImageDrawable so resource images get the same tint.
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE use different hide methods, other values do nothing, and
        // super.setVisibility is not called here.
        switch (visibility) {
            case VISIBLE:
                if (wasHidden) {
                    wasHidden = false;
                    animateShow();
                } else {
                    show();
                }
                break;
            case INVISIBLE:
                hideForInvisible();
                break;
            case GONE:
                wasHidden = true;
                hideForGone();
                break;
        }
    }

}
