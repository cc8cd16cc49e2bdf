/*
 * A relative layout that tints its own parts from skin-color attributes and wraps drawing,
 * resizing and touch handling in a ripple helper. ColorFilterPaint reads the color attributes and
 * is forced to re-apply them on every invalidate and layout pass. The ripple, built from the same
 * attributes, is passed to static RippleHelper calls together with callbacks that reach back to
 * the RelativeLayout implementations.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorFilterRelativeLayout extends RelativeLayout {

    protected ColorFilterPaint paint;
    private RippleHelper ripple;

    public ColorFilterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorFilterRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    /**
     * paint stays null until initPaint runs after the super constructor, so earlier invalidate or
     * layout calls do nothing.
     */
    private void applyColorFilter() {
        if (paint != null) {
            paint.applyTo(this, true);
        }
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new ColorFilterPaint(context, attrs);
        ripple = SkinController.createRippleEffect(this, attrs);
    }

    @Override
    public void draw(final Canvas canvas) {
        // The callback lets RippleHelper reach RelativeLayout's own draw without recursing into
        // this override.
        RippleHelper.drawWithRipple(ripple, canvas, new RippleHelper.DrawCallback() {

            @Override
            public final void superDraw(Canvas canvas) {
                ColorFilterRelativeLayout.super.draw(canvas);
            }
        });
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
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        RippleHelper.changeSize(ripple, w, h, oldw, oldh, new RippleHelper.SizeCallback() {

            @Override
            public final void superSizeChanged(int w, int h, int oldw, int oldh) {
                ColorFilterRelativeLayout.super.onSizeChanged(w, h, oldw, oldh);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Whatever the helper returns is reported as whether the touch was handled, and the
        // callback gives it the superclass result.
        return RippleHelper.handleTouch(ripple, event, new RippleHelper.TouchCallback() {
            @Override
            public final boolean superTouchEvent(MotionEvent event) {
                return ColorFilterRelativeLayout.super.onTouchEvent(event);
            }
        });
    }

}
