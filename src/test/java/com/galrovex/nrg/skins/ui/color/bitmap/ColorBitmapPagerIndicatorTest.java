/*
 * Drives ColorBitmapPagerIndicator against a three-page ViewPager inside a real activity window,
 * with a 600x20 indicator stacked above a 600x400 pager. A tap (down then up at one point) in the
 * left or right third of the indicator turns the page back or forward, and a tap in the middle
 * third does nothing. A drag on the indicator moves the pager as a fake drag. Setup order matters:
 * the screen is placed in an activity so the pager builds its pages, then it is laid out, and only
 * then is the indicator tied to the pager.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.touch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorBitmapPagerIndicatorTest {

    private final Application app = Views.app();
    private ViewPager pager;
    private ColorBitmapPagerIndicator indicator;

    @Before
    public void threePages() {
        pager = new ViewPager(app);
        // The adapter is kept minimal: each page is a bare View added to and removed from the
        // container. isViewFromObject compares identity because instantiateItem returns the view
        // itself as the key.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(app);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The indicator takes its selected and unselected drawables and the colour name "ui" from
        // attributes, read the same way an inflater would read them.
        indicator = new ColorBitmapPagerIndicator(app, attrs(R.attr.selected, "@drawable/indicator_selected",
                R.attr.unselected, "@drawable/indicator_unselected", R.attr.color, "ui"));
        LinearLayout screen = new LinearLayout(app);
        screen.setOrientation(LinearLayout.VERTICAL);
        // A width of 600 puts the third boundaries at x 200 and x 400, which the tap positions
        // 100, 300 and 500 fall on either side of.
        screen.addView(indicator, 600, 20);
        screen.addView(pager, 600, 400);
        // The pager makes its pages once it is in a window.
        Robolectric.setupActivity(Activity.class).setContentView(screen);
        layout(screen, 600, 420);
        // The indicator is attached last, once both views have their final sizes.
        indicator.setViewPager(pager);
    }

    /**
     * y 10 is the vertical middle of the 20-pixel-high indicator.
     */
    private void tap(float x) {
        touch(indicator, MotionEvent.ACTION_DOWN, x, 10);
        touch(indicator, MotionEvent.ACTION_UP, x, 10);
    }

    @Test
    public void aTapBesideTheMiddleThirdTurnsThePage() {
        // A left-third tap on the first page has no earlier page to go to, so the pager stays on
        // page 0.
        tap(100);
        assertEquals(0, pager.getCurrentItem());
        tap(500);
        assertEquals(1, pager.getCurrentItem());
        // x 300 lies in the middle third, between 200 and 400, so the page does not change.
        tap(300);
        assertEquals(1, pager.getCurrentItem());
        tap(500);
        // The first of these two taps moves from page 1 to page 2. The second lands on the last
        // page and leaves it at 2.
        tap(500);
        assertEquals(2, pager.getCurrentItem());
        tap(100);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aDragMovesThePager() {
        pager.setCurrentItem(1, false);
        int start = pager.getScrollX();
        touch(indicator, MotionEvent.ACTION_DOWN, 300, 10);
        touch(indicator, MotionEvent.ACTION_MOVE, 400, 10);
        touch(indicator, MotionEvent.ACTION_MOVE, 450, 10);
        // The finger moved from 300 to 450, 150 pixels to the right in total, and the pager's
        // scrollX falls by exactly that amount.
        assertEquals(start - 150, pager.getScrollX());
        touch(indicator, MotionEvent.ACTION_UP, 450, 10);
        // Lifting the finger must end the fake drag.
        assertEquals(false, pager.isFakeDragging());
    }
}
