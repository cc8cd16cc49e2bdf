/*
 * Wraps one drawable in a single-layer LayerDrawable whose color filter follows the view state.
 * SRC_IN filters for the normal, pressed and disabled colors are built once, and onStateChange
 * picks one of them each time the state set changes.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ColorFilterStateDrawable extends LayerDrawable {

    protected ColorFilter normalFilter;
    protected ColorFilter pressedFilter;
    protected ColorFilter disabledFilter;

    public ColorFilterStateDrawable(Drawable resource, int colorValueNormal, int colorValuePressed) {
        super(new Drawable[]{resource});
        normalFilter = new PorterDuffColorFilter(colorValueNormal, PorterDuff.Mode.SRC_IN);
        pressedFilter = new PorterDuffColorFilter(colorValuePressed, PorterDuff.Mode.SRC_IN);
        disabledFilter = new PorterDuffColorFilter(-9079435, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean enabled = false;
        boolean pressed = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        mutate(); // Make this drawable mutable, no other drawable has this drawable's state
        // Pressed counts only while enabled, and a missing state_enabled takes priority. For
        // {state_enabled, state_pressed} the pressed filter is set, while for {state_pressed}
        // alone or an empty set the disabled filter is set.
        if (enabled && pressed) {
            setColorFilter(pressedFilter);
        } else if (!enabled) {
            setColorFilter(disabledFilter);
        } else {
            setColorFilter(normalFilter);
        }

        invalidateSelf();
        return super.onStateChange(states);
    }
}
