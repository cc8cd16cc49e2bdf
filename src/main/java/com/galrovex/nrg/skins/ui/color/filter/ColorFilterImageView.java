/*
 * ImageView tinted through a ColorFilterPaint built from its XML attributes, with an optional
 * ripple drawn through RippleHelper. Each update passes a force flag to the paint: invalidate
 * applies without force, while layout, background, image and colour type changes force it.
 * Drawing, size changes and touches go through RippleHelper with callbacks to the ImageView's own
 * versions.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorFilterImageView extends ImageView {
    protected ColorFilterPaint colorFilterPaint;
    private RippleHelper rippleDelegate;

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context, attrs);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilter(context, attrs);
    }

    private void initFilter(Context context, AttributeSet attrs) {
        colorFilterPaint = new ColorFilterPaint(context, attrs);
        rippleDelegate = SkinController.createRippleEffect(this, attrs);
    }

    /**
     * The force flag goes straight to applyTo; with false, ColorFilterPaint decides whether
     * anything needs applying again.
     */
    private void updateColorFilter(boolean force) {
        // Needed because invalidate and onLayout may run from the ImageView constructor before
        // initFilter sets the field.
        if (colorFilterPaint != null) {
            colorFilterPaint.applyTo(this, force);
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        RippleHelper.drawWithRipple(rippleDelegate, canvas, new RippleHelper.DrawCallback() {
            @Override
            public void superDraw(Canvas canvas) {
                ColorFilterImageView.super.draw(canvas);
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Not forced, as invalidate runs often and re-applying each time is left to the paint.
        updateColorFilter(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Forced after each layout so the filter matches the drawables as laid out.
        updateColorFilter(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        RippleHelper.changeSize(rippleDelegate, w, h, oldw, oldh, new RippleHelper.SizeCallback() {
            @Override
            public void superSizeChanged(int w, int h, int oldw, int oldh) {
                ColorFilterImageView.super.onSizeChanged(w, h, oldw, oldh);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return RippleHelper.handleTouch(rippleDelegate, event, new RippleHelper.TouchCallback() {
            @Override
            public boolean superTouchEvent(MotionEvent event) {
                return ColorFilterImageView.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The new background is tinted first, then invalidate redraws it and applies the filter
        // once more without force.
        updateColorFilter(true);
        invalidate();
    }

    public void setColorType(String type) {
        // The paint takes the new colour type, then the filter is forced so it shows at once.
        colorFilterPaint.setColorType(type);
        updateColorFilter(true);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A new image arrives untinted, so the filter is forced onto it.
        updateColorFilter(true);
    }
}
