/*
 * LinearLayout tinted through a ColorFilterPaint built from its XML attributes, with an optional
 * ripple drawn through RippleHelper. The filter is forced on after each invalidate and layout, and
 * drawing, size changes and touches go through RippleHelper with callbacks to the LinearLayout's
 * own versions.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorFilterLinearLayout extends LinearLayout {
    protected ColorFilterPaint colorFilterPaint;

    private RippleHelper rippleDelegate;

    public ColorFilterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context, attrs);
    }

    public ColorFilterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilter(context, attrs);
    }

    private void updateColorFilter() {
        // Forced every time, unlike the button and text views, which first check whether the
        // colour changed; the null check covers calls made during the parent constructor.
        if (colorFilterPaint != null) {
            colorFilterPaint.applyTo(this, true);
        }
    }

    private void initFilter(Context context, AttributeSet attrs) {
        colorFilterPaint = new ColorFilterPaint(context, attrs);
        rippleDelegate = SkinController.createRippleEffect(this, attrs);
        // The helper is prepared for layout only when a ripple was created, and before any layout
        // pass runs.
        if (rippleDelegate != null) {
            rippleDelegate.prepareForLayout();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        RippleHelper.drawWithRipple(rippleDelegate, canvas, new RippleHelper.DrawCallback() {
            @Override
            public void superDraw(Canvas canvas) {
                ColorFilterLinearLayout.super.draw(canvas);
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The parent invalidate runs first, then the filter is forced on again.
        updateColorFilter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateColorFilter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        RippleHelper.changeSize(rippleDelegate, w, h, oldw, oldh, new RippleHelper.SizeCallback() {
            @Override
            public void superSizeChanged(int w, int h, int oldw, int oldh) {
                ColorFilterLinearLayout.super.onSizeChanged(w, h, oldw, oldh);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The callback returns the LinearLayout's own touch result, so the helper can handle the
        // event around it.
        return RippleHelper.handleTouch(rippleDelegate, event, new RippleHelper.TouchCallback() {
            @Override
            public boolean superTouchEvent(MotionEvent event) {
                return ColorFilterLinearLayout.super.onTouchEvent(event);
            }
        });
    }

}
