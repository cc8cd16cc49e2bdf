/*
 * Tints one layer of the progress drawable with the tertiary skin color the first time invalidate
 * or setProgress finds a drawable, and then leaves it alone.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.galrovex.nrg.skins.utils.ImageUtils;

public class ColorFilterProgressBar extends ProgressBar{

    public ColorFilterProgressBar(Context context) {
        super(context);
    }

    public ColorFilterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set once a tint has been applied, after which later calls skip the work, so a later change
     * of the tertiary color is not picked up.
     */
    private boolean colorApplied;

    private void applyProgressColor() {
        if (!colorApplied) {
            LayerDrawable drawable = (LayerDrawable) this.getProgressDrawable();
            // With no progress drawable yet, the flag stays false and the next invalidate or
            // setProgress tries again.
            if (drawable != null) {
                colorApplied = true;
                // Only the layer at index 2 is tinted, in SRC_IN mode.
                Drawable progressEnd = drawable.getDrawable(2);
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ImageUtils.getTertiaryColor(),
                        PorterDuff.Mode.SRC_IN);

                progressEnd.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        applyProgressColor();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        applyProgressColor();
    }
}
