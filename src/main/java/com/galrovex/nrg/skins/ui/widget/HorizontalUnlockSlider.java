/*
 * Horizontal UnlockSlider that maps the touch's share of the view width onto 0..max; for example,
 * x 100 on a 500-wide view with max 500 gives 100.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalUnlockSlider extends UnlockSlider {

    public HorizontalUnlockSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalUnlockSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int unlockDistance() {
        return 166;
    }

    @Override
    protected final int positionFromTouch(MotionEvent event) {
        return (int) (event.getX() / getWidth() * getMax());
    }

    @Override
    protected final double threshold() {
        // Positions are already held within 250±166, so this never rejects a touch from rest.
        return 500;
    }
}
