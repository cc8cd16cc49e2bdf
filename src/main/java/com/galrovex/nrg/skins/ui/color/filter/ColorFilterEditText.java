/*
 * EditText that tints itself through a ColorFilterPaint built from its XML attributes. The filter
 * is re-applied after each invalidate and layout when the paint reports a changed colour, and
 * whenever compound drawables are set with compound tinting on.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ColorFilterEditText extends EditText {
    protected ColorFilterPaint colorFilterPaint;

    public ColorFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context, attrs);
    }

    public ColorFilterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilter(context, attrs);
    }

    private void updateColorFilter() {
        // The null check covers calls from the EditText constructor, made before initFilter has
        // set the field.
        if (colorFilterPaint != null && colorFilterPaint.isColorChanged()) {
            colorFilterPaint.applyTo(this, true);
        }
    }

    private void initFilter(Context context, AttributeSet attrs) {
        colorFilterPaint = new ColorFilterPaint(context, attrs);
    }

    public int getPart() {
        return colorFilterPaint.getPart();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        updateColorFilter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateColorFilter();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // New compound drawables arrive untinted, so they are tinted at once when compound tinting
        // is on.
        if (colorFilterPaint.isCompoundEnabled()) {
            colorFilterPaint.applyTo(this, true);
        }
    }

    public void setPart(int part) {
        colorFilterPaint.setPart(part);
        // Re-applies only when the part change gives a different colour.
        updateColorFilter();
    }
}
