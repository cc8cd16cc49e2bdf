/*
 * Gives the reveal float menu skin tinting. A ColorFilterPaint built from the layout attributes is
 * handed the view with force set after every invalidate and layout pass, so each part selected by
 * its parts bits, such as the background, is re-applied even when the color has not changed.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.galrovex.nrg.skins.ui.material.revealanimation.widget.RevealFloatMenu;

public class ColorFilterRevealFloatMenu extends RevealFloatMenu {

    protected ColorFilterPaint paint;

    public ColorFilterRevealFloatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorFilterRevealFloatMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void applyColorFilter() {
        // Null until initPaint runs after the super constructor.
        if (paint != null) {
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

}
