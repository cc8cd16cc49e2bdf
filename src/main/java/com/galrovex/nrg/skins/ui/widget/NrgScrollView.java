/*
 * ScrollView whose touch handling swallows IllegalArgumentException. The exception is logged, and
 * the event is reported as neither intercepted nor handled instead of propagating up the dispatch
 * chain. Otherwise it behaves as a plain ScrollView.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.galrovex.nrg.skins.utils.Logger;

public class NrgScrollView extends ScrollView {
    public NrgScrollView(Context context) {
        super(context);
    }

    public NrgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NrgScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Logger.e("NrgScrollView", "Dispatch scroll view on intercept touch event", ex);
            // Returning false lets the event continue on to the children after the failure.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Logger.e("NrgScrollView", "Dispatch scroll view on touch event", ex);
            return false;
        }
    }
}
