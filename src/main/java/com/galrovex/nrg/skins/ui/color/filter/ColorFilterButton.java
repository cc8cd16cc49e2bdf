/*
 * Button that tints itself through a ColorFilterPaint built from its XML attributes and can draw a
 * ripple through RippleHelper. The filter is re-applied after each invalidate and layout, but only
 * when the paint reports that its colour changed; compound drawables and a part change also
 * re-apply it. Drawing, size changes and touches go through RippleHelper with callbacks that reach
 * the Button's own versions, so the helper works around the default behaviour.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorFilterButton extends Button {
    /**
     * Protected so subclasses can reach the same filter state.
     */
    protected ColorFilterPaint colorFilterPaint;
    private RippleHelper rippleDelegate;

    public ColorFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context, attrs);
    }

    public ColorFilterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilter(context, attrs);
    }

    private void updateColorFilter() {
        // invalidate and onLayout are overridden, so they may run from the Button constructor
        // before initFilter has set colorFilterPaint, hence the null check.
        if (colorFilterPaint != null && colorFilterPaint.isColorChanged()) {
            colorFilterPaint.applyTo(this, true);
        }
    }

    private void initFilter(Context context, AttributeSet attrs) {
        colorFilterPaint = new ColorFilterPaint(context, attrs);
        rippleDelegate = SkinController.createRippleEffect(this, attrs);
    }

    @Override
    public void draw(final Canvas canvas) {
        // The callback calls the Button's own draw, so the helper can paint around it without
        // calling this override again.
        RippleHelper.drawWithRipple(rippleDelegate, canvas, new RippleHelper.DrawCallback() {
            @Override
            public void superDraw(Canvas canvas) {
                ColorFilterButton.super.draw(canvas);
            }
        });
    }

    public int getPart() {
        return colorFilterPaint.getPart();
    }

    @Override
    public void invalidate() {
        // The parent invalidate runs first and the filter is applied after it.
        super.invalidate();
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
                ColorFilterButton.super.onSizeChanged(w, h, oldw, oldh);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return RippleHelper.handleTouch(rippleDelegate, event, new RippleHelper.TouchCallback() {
            @Override
            public boolean superTouchEvent(MotionEvent event) {
                return ColorFilterButton.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Compound drawables are replaced here, so they are tinted again whenever compound tinting
        // is on, without waiting for a colour change.
        if (colorFilterPaint.isCompoundEnabled()) {
            colorFilterPaint.applyTo(this, true);
        }
    }

    public void setPart(int part) {
        // The new part takes effect at once only if the paint reports a colour change.
        colorFilterPaint.setPart(part);
        updateColorFilter();
    }
}
