/*
 * Tints the rating bar's progress drawable with the color named by its colorType attribute. It
 * re-filters only when the paint reports that the resolved color differs from the last one
 * applied, and invalidate, layout and setPart all run that check.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A rating bar whose progress drawable is tinted when colors change.
 */
public class ColorFilterRatingBar extends RatingBar {

    protected ColorFilterPaint paint;

    public ColorFilterRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorFilterRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void applyColorFilter() {
        if (paint != null && paint.isColorChanged()) {
            // No pressed color is passed, so the drawable is filtered in place, and a
            // LayerDrawable with exactly two layers gets only its first layer tinted.
            paint.applyDrawable(getProgressDrawable(), paint.getColorType());
        }
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new ColorFilterPaint(context, attrs);
    }

    public int getPart() {
        return paint.getPart();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        applyColorFilter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyColorFilter();
    }

    public void setPart(int parts) {
        // Zeroing the paint's last color makes the check below see a change unless the color
        // resolves to 0.
        paint.setPart(parts);
        applyColorFilter();
    }
}
