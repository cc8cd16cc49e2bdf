/*
 * SlidingDrawer that declines to intercept touches landing on any view inside its handle tagged
 * "click_intercepted". Such views receive the touch themselves instead of starting a drawer drag.
 * The handle is captured after inflation and searched recursively on every intercept check.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

public class NrgSlidingDrawer extends SlidingDrawer {

    private ViewGroup handleContainer;

    /**
     * Reused for every hit test to avoid allocation; each level reads it before recursing, so
     * nested calls do not disturb a pending check.
     */
    private final Rect hitRect = new Rect();

    public NrgSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NrgSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean hasInterceptedChild(ViewGroup parent, int x, int y) {
        // Shifts the point into the parent's own coordinates, which is the space getHitRect
        // reports children in; each recursion level repeats the shift.
        int dx = x - parent.getLeft();
        int dy = y - parent.getTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if ("click_intercepted".equals(childView.getTag())) {
                childView.getHitRect(hitRect);
                if (hitRect.contains(dx, dy)) {
                    return true;
                }
            }
            if (childView instanceof ViewGroup) {
                if (hasInterceptedChild((ViewGroup) childView, dx, dy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = getHandle();
        if (handle instanceof ViewGroup) {
            // A handle that is not a ViewGroup leaves this null, which disables the tagged-child
            // check.
            handleContainer = (ViewGroup) handle;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (handleContainer != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (hasInterceptedChild(handleContainer, x, y)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
