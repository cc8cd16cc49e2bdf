/*
 * Tints skinned drawables for views. init reads color names and up to two style drawables, primary
 * and secondary, from the view's attributes; it must run first because it sets the context that
 * the other methods use. Each apply method resolves a color name to a color and compares it with
 * the color the style was last built for, along with the shared and per-style dirty flags. When a
 * rebuild is needed, tinted bitmaps are drawn and stored in ImageCacheUtils by key. They are then
 * wrapped in a state list or layer drawable that goes onto the view. Text views are colored
 * separately, with no bitmaps.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.ui.color.filter.ColorFilterPaint;
import com.galrovex.nrg.skins.utils.ImageCacheUtils;
import com.galrovex.nrg.skins.utils.ImageUtils;

public class ColorBitmapPaint {
	protected final Paint mPaint = new Paint();
	/**
	 * Shared flag that starts true, so the first apply of any kind does its work. Style rebuilds
	 * and applyToTextView clear it, and setStateResource sets it.
	 */
	public boolean dirty = true;
	/**
	 * Remains 0 until applyToTextView first needs it, which then sets the fallback value.
	 */
	protected int highlightColor;
	protected String textColorName;
	protected String highlightName;
	/**
	 * The theme text color last applied; when it is unchanged and nothing is dirty, the text view
	 * is left alone.
	 */
	protected int appliedTextColor;
	/**
	 * The primary style tints most targets. The secondary style replaces it only for backgrounds,
	 * and only when it has a positive resource id.
	 */
	protected StateDrawables mPrimaryStyle = new StateDrawables();
	protected StateDrawables mSecondaryStyle = new StateDrawables();
	protected String pressedColorName;
	protected String backgroundName;
	protected String iconName;
	protected String defaultColorName;
	protected Context context;
	protected Resources resources;
	/**
	 * The createBitmap overload that takes DisplayMetrics needs API 17, so older devices get
	 * bitmaps without the display's density.
	 */
	protected static boolean supportsDisplayMetricsBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	/**
	 * Static and set by the first init only, then shared by every instance.
	 */
	protected static DisplayMetrics displayMetrics;

	/**
	 * Nothing is loaded here; init must run before any apply, because the apply methods read the
	 * context and resources it sets.
	 */
	public ColorBitmapPaint() {
	}

	/**
	 * Bitmaps are cached by tag, so a second request with the same key returns the first result;
	 * the key names the style's resource, color, size and states. A zero size becomes 1 because a
	 * bitmap cannot have a zero dimension.
	 */
	private BitmapDrawable createTintedDrawable(int color, Drawable normal, Drawable transparentNormal, int width, int height, String cacheTag) {
		BitmapDrawable bitmapDrawable = ImageCacheUtils.getBitmap(cacheTag);
		if (bitmapDrawable == null) {
			Resources r = context.getResources();

			int frameX = width == 0 ? 1 : width;
			int frameY = height == 0 ? 1 : height;
			Rect drawableRect = new Rect(0, 0, frameX, frameY);

			Bitmap tintedBitmap;
			if (supportsDisplayMetricsBitmap) {
				tintedBitmap = Bitmap.createBitmap(displayMetrics, frameX, frameY, Bitmap.Config.ARGB_8888);
			} else {
				tintedBitmap = Bitmap.createBitmap(frameX, frameY, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(tintedBitmap);
			// The base is drawn at the target size so its alpha acts as the mask for the fill
			// below.
			normal.setBounds(0, 0, frameX, frameY);
			normal.draw(canvas);

			PaintDrawable paintDrawable = new PaintDrawable(color);
			Paint paint = paintDrawable.getPaint();
			// SRC_IN keeps the fill only where the base left pixels, so the base's shape becomes
			// flat color with the base's alpha.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawRect(drawableRect, paint);

			// The overlay is drawn after the fill, so it keeps its own colors.
			if (transparentNormal != null) {
				transparentNormal.setBounds(0, 0, frameX, frameY);
				transparentNormal.draw(canvas);
			}

			bitmapDrawable = new BitmapDrawable(r, tintedBitmap);
			ImageCacheUtils.putBitmap(cacheTag, bitmapDrawable);
		}

		return bitmapDrawable;
	}

	private Drawable createStateDrawable(int color, int pressedColor, int width, int height,
			boolean overridePressed, StateDrawables drawables) {
		Drawable normal;
		Drawable transparentNormal;
		Drawable pressed;
		Drawable transparentPressed;
		Drawable disabled = null;
		// A five-layer style is read by index: 0 normal, 1 pressed, 2 normal overlay, 3 pressed
		// overlay, 4 disabled. The two-piece form uses the same base and overlay for both states,
		// so only the color differs, and there is no disabled state.
		if (drawables.layers != null) {
			LayerDrawable layerDrawable = drawables.layers;
			normal = layerDrawable.getDrawable(0);
			transparentNormal = layerDrawable.getDrawable(2);
			pressed = layerDrawable.getDrawable(1);
			transparentPressed = layerDrawable.getDrawable(3);
			disabled = layerDrawable.getDrawable(4);
		} else {
			normal = drawables.normalDrawable;
			transparentNormal = drawables.overlayDrawable;
			pressed = drawables.normalDrawable;
			transparentPressed = drawables.overlayDrawable;
		}

		// The state suffix names the layer pair used, so the normal and pressed bitmaps get
		// separate cache entries even at the same color.
		BitmapDrawable normalDrawable = createTintedDrawable(color, normal, transparentNormal,
				width, height, buildCacheKey(drawables, color, width, height, "02"));
		BitmapDrawable pressedDrawable = createTintedDrawable(pressedColor, pressed,
				transparentPressed, width, height, buildCacheKey(drawables, pressedColor, width, height, "13"));

		Drawable drawable;
		// A StateListDrawable uses the first entry that matches. Pressed, focused and selected,
		// each while enabled, therefore win over plain enabled.
		if (overridePressed) {
			StateListDrawable states = new StateListDrawable();
			drawable = states;
			states.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					pressedDrawable);
			states.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled },
					pressedDrawable);
			states.addState(new int[] { android.R.attr.state_selected,
					android.R.attr.state_enabled }, pressedDrawable);
			states.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
			// With no disabled layer, a disabled view matches none of the entries.
			if (disabled != null) {
				states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
			}
		} else {
			// Without the override, the tinted pieces are stacked as layer 0 normal, 1 pressed and
			// 2 disabled.
			drawable = new LayerDrawable(new Drawable[] { normalDrawable, pressedDrawable, disabled });
		}

		return drawable;
	}

	/**
	 * Views always get the state-list form.
	 */
	private Drawable applyToView(View view, Drawable currentBackground, int color, StateDrawables drawables) {
		return applyDrawableToView(view, currentBackground, color, true, drawables);
	}

	private Drawable applyDrawableToView(View view, Drawable currentBackground, int color,
			boolean overridePressed, StateDrawables drawables) {
		Drawable updatedBackground = null;

		// Rebuilds only when dirty or the color changed, and only a style that has drawables.
		// Otherwise it returns null, and callers must keep their current drawable.
		if (isStale(color, drawables) && (drawables.layers != null || drawables.normalDrawable != null)) {
			drawables.cachedState = color;
			// Each style keeps its own flag, so rebuilding one style leaves a new resource of the
			// other still to be built.
			dirty = drawables.dirty = false;

			int width;
			int height;

			// Without a current drawable, the size comes from the view's background, so a null
			// view here fails. Nine-patches stretch, so they take the view's size instead, as
			// does a view with neither.
			if (currentBackground == null && view.getBackground() != null) {
				width = view.getBackground().getIntrinsicWidth();
				height = view.getBackground().getIntrinsicHeight();
			} else if (currentBackground == null || currentBackground instanceof NinePatchDrawable) {
				width = view.getWidth();
				height = view.getHeight();
			} else {
				width = currentBackground.getIntrinsicWidth();
				height = currentBackground.getIntrinsicHeight();
			}

			// A background name sets the pressed color and the default color sets the normal one.
			// Otherwise pressed is a brightened copy of the given color.
			if (!TextUtils.isEmpty(backgroundName))
				updatedBackground = createStateDrawable(resolveDefaultColor(), resolveColorName(backgroundName), width, height,
						overridePressed, drawables);
			else
				updatedBackground = createStateDrawable(color, ImageUtils.brighten(color), width, height,
						overridePressed, drawables);
		}

		return updatedBackground;
	}

	/**
	 * For example, resource 10, color 5, size 40 × 20 and state "02" give the key "10_5_40_20_02".
	 */
	private String buildCacheKey(StateDrawables drawables, int color, int width, int height, String state) {
		// The key uses the resource id of the style being tinted.
		return drawables.resourceId + "_" + color + "_" + width + "_" + height
				+ "_" + state;
	}

	private static void loadStateDrawables(Resources resources, StateDrawables drawables) {
		// -1 means no resource is set, so nothing is loaded and the drawables are left as they
		// were.
		if (drawables.resourceId != -1) {
			drawables.normalDrawable = resources.getDrawable(drawables.resourceId);
			if (drawables.normalDrawable instanceof LayerDrawable) {
				LayerDrawable layerDrawable = (LayerDrawable) drawables.normalDrawable;
				// More than two layers keeps the whole drawable in layers for the indexed
				// five-layer form. One or two layers split into a base and an optional overlay. A
				// drawable that is not a LayerDrawable stays as the base itself.
				if (layerDrawable.getNumberOfLayers() > 2) {
					drawables.layers = layerDrawable;
					drawables.normalDrawable = null;
				} else {
					drawables.normalDrawable = layerDrawable.getDrawable(0);
					if (layerDrawable.getNumberOfLayers() > 1) {
						drawables.overlayDrawable = layerDrawable.getDrawable(1);
					}
				}
			}
		}
	}

	public final void applyDefaultBackground(View view) {
		applyBackground(view, resolveDefaultColor());
	}

	public final void applyPrimaryStyle(View view, int resourceId) {
		setStateResource(view, mPrimaryStyle, resourceId);
	}

	public final void applyToCheckBox(CheckBox checkBox) {
		// The checkbox uses the default color in both states. Checked shows layers 1 and 3, and
		// unchecked shows layers 0 and 2.
		int color = resolveColorName(defaultColorName);
		// This expects the primary drawable to be the five-layer form; without layers nothing is
		// applied.
		if (isStale(color, mPrimaryStyle) && mPrimaryStyle.layers != null) {
			mPrimaryStyle.cachedState = color;
			dirty = mPrimaryStyle.dirty = false;

			// The size comes from the layer drawable itself, not from the checkbox.
			int width = mPrimaryStyle.layers.getIntrinsicWidth();
			int height = mPrimaryStyle.layers.getIntrinsicHeight();

			BitmapDrawable normalDrawable = createTintedDrawable(color,
					mPrimaryStyle.layers.getDrawable(0), mPrimaryStyle.layers.getDrawable(2),
					width, height,
					buildCacheKey(mPrimaryStyle, color, width, height, "02"));
			BitmapDrawable pressedDrawable = createTintedDrawable(color,
					mPrimaryStyle.layers.getDrawable(1), mPrimaryStyle.layers.getDrawable(3),
					width, height,
					buildCacheKey(mPrimaryStyle, color, width, height, "13"));
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_checked }, pressedDrawable);
			states.addState(new int[] { -android.R.attr.state_checked }, normalDrawable);

			checkBox.setButtonDrawable(states);
		}
	}

	public final void applyToImageView(ImageView imgView) {
		Drawable d = null;

		int color = resolveDefaultColor();
		// The image's current drawable sets the size. A null result means nothing was rebuilt, and
		// the image stays as it is.
		if ((d = applyToView(imgView, imgView.getDrawable(), color, mPrimaryStyle)) != null)
			imgView.setImageDrawable(d);
	}

	public final void applyToSeekBar(SeekBar seekbar) {
		Drawable updatedDrawable = null;
		int color = resolveColorName(defaultColorName);

		// Passing the primary layers as the current drawable gives the thumb their intrinsic size.
		if ((updatedDrawable = applyToView(null, mPrimaryStyle.layers, color, mPrimaryStyle)) != null) {
			// setThumb recomputes the thumb offset from the new drawable, so the old offset is
			// saved and put back.
			int thumbOffset = seekbar.getThumbOffset();
			seekbar.setThumb(updatedDrawable);
			seekbar.setThumbOffset(thumbOffset);
		}
	}

	public final void applyToTextView(TextView textView) {
		// Staleness is judged by the theme text color, even when a named text color is what gets
		// applied.
		int textColor = resolveColorName("text");
		if (appliedTextColor != textColor || dirty) {
			dirty = false;
			appliedTextColor = textColor;
			if (!TextUtils.isEmpty(highlightName)) {
				if (highlightColor == 0) {
					// This is the same fallback value that resolveColorName uses as its default.
					highlightColor = -9079435;
				}

				ColorFilterPaint.setTextColorStates(textView,
						resolveColorName(textColorName), resolveColorName(highlightName),
						highlightColor);
			}

			else if (!TextUtils.isEmpty(textColorName))
				textView.setTextColor(resolveColorName(textColorName));
			else
				textView.setTextColor(textColor);
		}
	}

	public final Drawable getPrimaryDrawable() {
		return mPrimaryStyle.layers;
	}

	public final void init(Context context, AttributeSet attrs) {
		resources = context.getResources();
		this.context = context;

		if (displayMetrics == null)
			displayMetrics = resources.getDisplayMetrics();
		ImageCacheUtils.initImageCache(context);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// A missing attribute leaves its name null, and resolveColor maps null to its default.
		TypedArray a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.colorBitmap);
		iconName = a.getString(SkinResources.Styleable.colorBitmapIcon);
		textColorName = a.getString(SkinResources.Styleable.colorBitmapTextColor);
		highlightName = a.getString(SkinResources.Styleable.colorBitmapHighlight);
		defaultColorName = a.getString(SkinResources.Styleable.colorBitmapDefaultColor);
		pressedColorName = a.getString(SkinResources.Styleable.colorBitmapPressedColor);
		backgroundName = a.getString(SkinResources.Styleable.colorBitmapBackground);

		// Gets -1 when the attribute is absent, and loadStateDrawables treats -1 as no style.
		mPrimaryStyle.resourceId = a.getResourceId(SkinResources.Styleable.colorBitmapDrawable, -1);
		loadStateDrawables(resources, mPrimaryStyle);
		mSecondaryStyle.resourceId = a.getResourceId(SkinResources.Styleable.colorBitmapSecondaryDrawable, -1);
		loadStateDrawables(resources, mSecondaryStyle);

		a.recycle();
	}

	public final boolean isStateStale(int color) {
		// Works like isOutdated, but for a color the caller has already resolved; neither checks a
		// style's own dirty flag.
		return dirty || mPrimaryStyle.cachedState != color;
	}

	private boolean isStale(int color, StateDrawables drawables) {
		// The per-style check: the shared flag, the style's own flag or a different color each
		// force a rebuild.
		return dirty || drawables.dirty || drawables.cachedState != color;
	}

	public final boolean isOutdated() {
		int color = resolveColorName(defaultColorName);
		return dirty || mPrimaryStyle.cachedState != color;
	}

	public final void applySecondaryStyle(View view, int resourceId) {
		setStateResource(view, mSecondaryStyle, resourceId);
	}

	private void setStateResource(View view, StateDrawables drawables, int resourceId) {
		// A non-positive id clears the drawables but keeps the old resourceId, and an apply then
		// leaves the view's drawable as it is. Either way, dirty forces the next apply of this
		// style to rebuild.
		if (resourceId > 0) {
			drawables.resourceId = resourceId;
			loadStateDrawables(view.getResources(), drawables);
		} else {
			drawables.normalDrawable = null;
			drawables.overlayDrawable = null;
			drawables.layers = null;
		}

		dirty = drawables.dirty = true;
	}

	public final int resolveColorName(String colorName) {
		return resolveColor(this.context, colorName, -9079435);
	}

	/**
	 * Resolves a color name to a theme color, a color resource, or the given default.
	 */
	public static int resolveColor(Context context, String colorName, int defaultColor) {
		int color = defaultColor;
		// Three keywords map to theme colors; for example, "ui" gives the tertiary color. Any
		// other non-empty name is looked up by name as a color resource, and a null or empty name
		// gives the default.
		if ("background".equals(colorName)) {
			color = ImageUtils.getPrimaryColor();
		} else if ("ui".equals(colorName)) {
			color = ImageUtils.getTertiaryColor();
		} else if ("text".equals(colorName)) {
			color = ImageUtils.getSecondaryColor();
		} else if (!TextUtils.isEmpty(colorName)) {
			color = ColorFilterPaint.resolveResourceColor(context, colorName);
		}

		return color;
	}

	public final int resolveDefaultColor() {
		return resolveColorName(defaultColorName);
	}

	public final void applyBackground(View view, int color) {
		// Backgrounds use the secondary style once it has a positive id, and the primary style
		// otherwise.
		Drawable d = applyToView(view, view.getBackground(), color, mSecondaryStyle.resourceId > 0 ? mSecondaryStyle
				: mPrimaryStyle);
		if (d != null) {
			view.setBackgroundDrawable(d);
		}
	}

	public final int resolveHighlightColor() {
		return resolveColorName(pressedColorName);
	}

	public final Drawable tintDrawable(Drawable base, int color) {
		// Returns null when the primary style needs no rebuild, and otherwise the stacked-layer
		// form rather than a state list.
		return applyDrawableToView(null, base, color, false, mPrimaryStyle);
	}

	/**
	 * Per-style state: the loaded drawables, the color they were last built for, and the style's
	 * own rebuild flag.
	 */
	private final class StateDrawables {
		protected int resourceId;
		protected Drawable normalDrawable;
		protected Drawable overlayDrawable;
		/**
		 * This is 0 until the first build, so a first request for color 0 rebuilds only when a
		 * dirty flag is set.
		 */
		protected int cachedState = 0;
		protected boolean dirty;
		protected LayerDrawable layers;
	}
}
