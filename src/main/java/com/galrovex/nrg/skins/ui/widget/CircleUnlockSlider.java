/*
 * Circular UnlockSlider. The slider position comes from the touch's angle around the centre, and
 * movement is allowed 55 units either side of the 250 rest point. A touch from rest is ignored if
 * it lands more than 50 units away. The progress circle is tinted white.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galrovex.nrg.skins.utils.AngleUtils;

public class CircleUnlockSlider extends UnlockSlider {

    public CircleUnlockSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleUnlockSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int unlockDistance() {
        // With the 250 rest point this limits progress to 195..305.
        return 55;
    }

    @Override
    protected final int positionFromTouch(MotionEvent event) {
        return (int) (AngleUtils.angle(event.getX() - centerX, event.getY() - centerY) * getMax() / 2.0);
    }

    @Override
    protected final double threshold() {
        return 50;
    }

    @Override
    protected final void init() {
        super.init();
        // The progress drawable must be a RotateDrawable or this cast fails; a missing drawable is
        // skipped. SRC_IN keeps the inner drawable's shape and replaces its colour.
        RotateDrawable progressDrawable = (RotateDrawable) getProgressDrawable();
        if (progressDrawable != null) {
            Drawable circleDrawable = progressDrawable.getDrawable();
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_IN);
            circleDrawable.setColorFilter(colorFilter);
        }
    }
}
