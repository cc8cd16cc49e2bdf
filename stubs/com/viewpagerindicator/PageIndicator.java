/*
 * Stand-in for the interface of the ViewPagerIndicator library, which no registry serves as a
 * jar: a view that shows a ViewPager's pages and hears its page changes.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);
}
