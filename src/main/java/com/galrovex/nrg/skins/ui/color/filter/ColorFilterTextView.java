/*
 * Tints a text view's parts, such as its text or compound drawables, from skin-color attributes.
 * It re-applies on invalidate and layout only when the paint reports a changed color, and forces a
 * re-apply whenever compound drawables are set by resource id.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorFilterTextView extends TextView {

    protected ColorFilterPaint paint;

    public ColorFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorFilterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void applyColorFilter() {
        if (paint != null && paint.isColorChanged()) {
            paint.applyTo(this, true);
        }
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new ColorFilterPaint(context, attrs);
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

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // New drawables arrive untinted even though the color is unchanged, so the change check is
        // skipped. The paint sets its filtered drawables through the Drawable overload, not this
        // int one.
        if (paint.isCompoundEnabled()) {
            paint.applyTo(this, true);
        }
    }
}
