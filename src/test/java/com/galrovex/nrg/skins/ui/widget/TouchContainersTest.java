/*
 * Tests two touch containers by calling their intercept and touch handlers directly with events
 * made by MotionEvent.obtain, with no activity involved. NrgScrollView must return false rather
 * than let an exception escape when its parent fails during a drag. NrgSlidingDrawer must leave a
 * touch on a tagged child of its handle alone and intercept one elsewhere on the handle.
 */
package com.galrovex.nrg.skins.ui.widget;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchContainersTest {

    private final Application app = Views.app();

    /**
     * Builds an event at x 50 with the given action and y, at time 0 with no meta state, so only
     * the vertical position changes between events.
     */
    private static MotionEvent event(int action, float y) {
        return MotionEvent.obtain(0, 0, action, 50, y, 0);
    }

    private static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void theScrollViewSwallowsABrokenTouch() {
        // The dispatch fails when the scroll view starts a drag, as a device's does on a bad pointer.
        FrameLayout parent = new FrameLayout(app) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                // Any call that asks this parent not to intercept throws, which stands in for a
                // failure on a bad pointer.
                throw new IllegalArgumentException("pointerIndex out of range");
            }
        };
        NrgScrollView scroll = new NrgScrollView(app);
        // A 1000 px child inside a 100 px parent leaves room to scroll, so a drag can start.
        scroll.addView(new View(app), new FrameLayout.LayoutParams(100, 1000));
        parent.addView(scroll);
        layout(parent, 100, 100);

        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 50)));
        // Moving from y 50 to y 10 is a 40 px drag, enough to start one, and the handler returns
        // false instead of throwing.
        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
        scroll.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50));
        // The same drag through onTouchEvent, after a down, must also end in false.
        assertFalse(scroll.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
    }

    @Test
    public void theDrawerLeavesATouchOnATaggedHandleChildToIt() {
        // The handle and content attributes reuse two existing ids as plain view ids.
        NrgSlidingDrawer drawer = new NrgSlidingDrawer(app, attrs(android.R.attr.handle, "@id/help_hole",
                android.R.attr.content, "@id/help_pager"));
        LinearLayout handle = new LinearLayout(app);
        handle.setId(R.id.help_hole);
        View button = new View(app);
        button.setTag("click_intercepted");
        handle.addView(button, new LinearLayout.LayoutParams(40, 40));
        handle.addView(new View(app), new LinearLayout.LayoutParams(40, 40));
        drawer.addView(handle);
        View content = new View(app);
        content.setId(R.id.help_pager);
        drawer.addView(content);
        // The children were added in code rather than inflated, so onFinishInflate is called by
        // hand before layout.
        drawer.onFinishInflate();
        layout(drawer, 200, 400);

        // A LinearLayout is horizontal by default, so x + 20 falls in the first 40 px child,
        // tagged click_intercepted, and x + 60 falls in the untagged second child, which the
        // drawer intercepts.
        assertFalse(drawer.onInterceptTouchEvent(down(handle.getLeft() + 20, handle.getTop() + 20)));
        assertTrue(drawer.onInterceptTouchEvent(down(handle.getLeft() + 60, handle.getTop() + 20)));
    }
}
