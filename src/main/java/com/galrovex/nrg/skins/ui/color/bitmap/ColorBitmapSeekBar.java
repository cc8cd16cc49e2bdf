/*
 * A SeekBar whose thumb is rebuilt by ColorBitmapPaint and whose progress layer is tinted with the
 * paint's default color. invalidate and onLayout both call updateStyle, which rebuilds the thumb
 * only once the bar has a width and the paint reports it is outdated. invalidate and setProgress
 * also call applyProgressTint.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.galrovex.nrg.skins.ui.widget.PlaybackProgressBar;

public class ColorBitmapSeekBar extends SeekBar implements PlaybackProgressBar {

    protected ColorBitmapPaint paint;
    
    public ColorBitmapSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorBitmapSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void updateStyle() {
        if (paint != null && getWidth() > 0 && paint.isOutdated()) {
            paint.applyToSeekBar(this);
            // Passing the same old and new size makes the seek bar recompute its drawable bounds
            // for the new thumb without a real resize.
            super.onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    } 
    
    private void initPaint(Context context, AttributeSet attrs) {
        paint = new ColorBitmapPaint();
        paint.init(context, attrs);
    }

    /**
     * Set once the tint is applied, so later changes to the default color do not retint the
     * progress.
     */
    private boolean colorFilterApplied;
    private void applyProgressTint() {
        if(colorFilterApplied)
            return;
        LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
        if(layerDrawable == null)
            return;

        if(paint == null) //may be not initialized in constructor yet.
            return;

        colorFilterApplied = true;
        Drawable progress = layerDrawable.getDrawable(2);
        // Only the layer at index 2 is tinted; SRC_IN replaces its colors with the default color
        // inside its own shape.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(paint.resolveDefaultColor(), PorterDuff.Mode.SRC_IN);
        progress.setColorFilter(colorFilter);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        applyProgressTint();
        updateStyle();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateStyle();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        applyProgressTint();
    }
}
