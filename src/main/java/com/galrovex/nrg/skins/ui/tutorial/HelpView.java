/*
 * Overlays a paged tutorial on its parent's screen and, through a HoleView, highlights the parent
 * view that the current page describes. Page layouts and target ids both come from XML array
 * resources and are matched by index. The page UI is inflated lazily: in the constructor if the
 * view starts visible, otherwise on the first setVisibility(VISIBLE). Page scroll events drive the
 * hole's position and size, and hiding the view reports to the listener given to
 * setOnClickListener, with a tag telling whether the last page was reached.
 */
package com.galrovex.nrg.skins.ui.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.ui.jazzy.JazzyViewPager;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

/**
 * Кастомное вью для показа кратких tutorial-руководств поверх экрана, подсвечивающее описываемые элементы через
 * HoleView.
 */
public class HelpView extends RelativeLayout {

    /**
     * Внутренний адаптер для отображения страниц руководства
     */
    final class HelpPagerAdapter extends PagerAdapter {

        /**
         * Layout resource ids, one per page; the array length is the page count.
         */
        private int[] pageLayouts;

        /**
         * Конструктор внутреннего адаптера для пейджера
         * 
         * @param pageLayouts - массив ид layout-ресурсов для показа на пейджере
         */
        public HelpPagerAdapter(final int[] pageLayouts) {
            super();
            this.pageLayouts = pageLayouts;
        }

        /*
         * (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
         */
        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        /*
         * (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public final int getCount() {
            return pageLayouts.length;
        }

        /*
         * (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
         */
        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // Each call inflates a new page view and makes it clickable, so taps anywhere on the
            // page are consumed here and handled by the listener below.
            final LayoutInflater inflater = LayoutInflater.from(container.getContext());
            final View layout = inflater.inflate(pageLayouts[position], container, false);
            layout.setClickable(true);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(final View v) {
                    // A tap on the page whose position equals the pager's child count minus one
                    // hides the whole help view. On any other page, the value of pager.getCurrentItem() is
                    // compared with that same count before indicator.setCurrentItem is called with
                    // that value plus one.
                    if (position == (pager.getChildCount() - 1)) {
                        setVisibility(GONE);
                    } else {
                        final int currentPage = pager.getCurrentItem();
                        if (currentPage < (pager.getChildCount() - 1)) {
                            indicator.setCurrentItem(currentPage + 1);
                        }
                    }
                }
            });
            // Close, next and previous buttons are looked up by resource name in the app package,
            // so a page layout may include any of them or none; the null checks skip the ones that
            // are absent.
            final View closeButton = layout.findViewById(getResources().getIdentifier("help_close_button", "id", getContext().getPackageName()));
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(final View v) {
                        setVisibility(View.GONE);
                    }
                });
            }
            final View nextButton = layout.findViewById(getResources().getIdentifier("help_next_button", "id", getContext().getPackageName()));
            if (nextButton != null) {
                nextButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(final View v) {
                        final int currentPage = pager.getCurrentItem();
                        if (currentPage < (pager.getChildCount() - 1)) {
                            indicator.setCurrentItem(currentPage + 1);
                        }
                    }
                });
            }
            final View prevButton = layout.findViewById(getResources().getIdentifier("help_prev_button", "id", getContext().getPackageName()));
            if (prevButton != null) {
                prevButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(final View v) {
                        final int currentPage = pager.getCurrentItem();
                        if (currentPage > 0) {
                            indicator.setCurrentItem(currentPage - 1);
                        }
                    }
                });
            }
            // The page is added to the container before being returned, as PagerAdapter expects,
            // and destroyItem removes it again.
            container.addView(layout, 0);
            return layout;
        }

        /*
         * (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
         */
        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

    }

    private int[] pageLayouts;

    /**
     * Ids of views in the parent layout to highlight, one per page at the same index as
     * pageLayouts. It needs at least as many entries as there are pages, since scrolling reads the
     * entry after the current one.
     */
    int[] targetViewIds;

    private View helpContainer;

    PageIndicator indicator;

    /**
     * Optional external page listener. Every event from the internal listener is forwarded to it;
     * scroll events are forwarded only after the hole has been moved.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Held here instead of being registered with View, so it is called not on taps but each time
     * the view is hidden.
     */
    private View.OnClickListener clickListener;

    JazzyViewPager pager;

    HoleView holeView;

    /**
     * Конструктор
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, заданные в xml-файле
     */
    public HelpView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Конструктор
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, заданные в xml-файла
     * @param defStyle - тема приложения
     */
    public HelpView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Инициализация иерархии UI при первом показе вью. Если рисовать не надо (visibility != Visible), то все его
     * элементы не создаются и не занимают память
     * 
     * @param context - контекст приложения
     */
    private void setupViews(final Context context) {
        // Runs only while helpContainer is null, so at most once per instance. It inflates the
        // container, wires the pager, indicator and page listener, and adds the container to fill
        // this view.
        final LayoutInflater inflater = LayoutInflater.from(context);
        helpContainer = inflater.inflate(SkinResources.Layout.layoutHelpContainer, this, false);
        holeView = (HoleView) helpContainer.findViewById(SkinResources.Id.helpHole);
        pager = (JazzyViewPager) helpContainer.findViewById(SkinResources.Id.helpPager);
        pager.setAdapter(new HelpPagerAdapter(pageLayouts));
        pager.setOffscreenPageLimit(pageLayouts.length - 1);
        indicator = (PageIndicator) helpContainer.findViewById(SkinResources.Id.helpIndicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Both lists are reused on every scroll and handed to HoleView.setTargets, which keeps
            // the targets list itself. Clearing the list here therefore also changes what HoleView
            // sees until its next update.
            ArrayList targetViews = new ArrayList();

            ArrayList weights = new ArrayList();

            /*
             * (non-Javadoc)
             * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
             */
            @Override
            public final void onPageSelected(final int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            /*
             * (non-Javadoc)
             * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
             */
            @Override
            public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                targetViews.clear();
                weights.clear();
                // Targets are looked up in this view's parent, so the ids must belong to views
                // under that parent. At rest only one target is used, with weight 1. During a
                // swipe the next page's target is added: position 1 with offset 0.3 gives weights
                // 0.7 and 0.3, so one hole shrinks as the other grows.
                targetViews.add(((View) getParent()).findViewById(targetViewIds[position]));
                weights.add(1 - positionOffset);
                if (positionOffset > 0) {
                    targetViews.add(((View) getParent()).findViewById(targetViewIds[position + 1]));
                    weights.add(positionOffset);
                }
                holeView.setTargets(targetViews, weights);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            /*
             * (non-Javadoc)
             * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
             */
            @Override
            public final void onPageScrollStateChanged(final int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        indicator.setCurrentItem(0);
        addView(helpContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Загрузка из XML ресурсы
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, определенные в xml-файле
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        // Both array attributes are read as resource ids and then expanded into id arrays. Setup
        // happens now only if the view is visible from the start; otherwise it waits for
        // setVisibility.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, SkinResources.Styleable.HelpView);
        final int pageLayoutsArrayId = a.getResourceId(SkinResources.Styleable.HelpView_pageLayouts, 0);
        final int targetViewIdsArrayId = a.getResourceId(SkinResources.Styleable.HelpView_targetViewIds, 0);
        a.recycle();
        pageLayouts = loadResourceIds(pageLayoutsArrayId);
        targetViewIds = loadResourceIds(targetViewIdsArrayId);
        if (getVisibility() == VISIBLE) {
            setupViews(context);
        }
    }

    /**
     * Загрузка ресурсов
     * 
     * @param arrayId - ИД массива объектов
     * @return - массив идов ресурсов
     */
    private int[] loadResourceIds(final int arrayId) {
        // Turns an array resource of references into plain resource ids; an item that is not a
        // reference becomes 0.
        final TypedArray a = getResources().obtainTypedArray(arrayId);
        final int[] ret = new int[a.length()];
        for (int i = 0; i < a.length(); i++) {
            ret[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        return ret;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#setVisibility(int)
     */
    @Override
    public void setVisibility(final int visibility) {
        // при попытке показать руководство и при неинициализированном вью - инициализируем
        if ((helpContainer == null) && (visibility == View.VISIBLE)) {
            setupViews(getContext());
        }

        // The previous visibility must be read before super.setVisibility changes it, because both
        // the page reset and the completion tag depend on it.
        final int prevVisibility = getVisibility();
        // Only a change from hidden to visible calls indicator.setCurrentItem(0), so repeated VISIBLE calls
        // leave the page alone.
        if ((visibility == View.VISIBLE) && (prevVisibility != View.VISIBLE) && (indicator != null)) {
            indicator.setCurrentItem(0);
        }
        super.setVisibility(visibility);

        // Every call with a non-visible value notifies the listener, even when the view was
        // already hidden. The tag is Boolean true if pager.getCurrentItem() equals the pager's child count
        // minus one when a shown view is hidden, Boolean false otherwise, and null when the view
        // was not visible or was never set up.
        if ((visibility != View.VISIBLE) && (clickListener != null)) {
            if ((prevVisibility == View.VISIBLE) && (helpContainer != null)) {
                final boolean helpCompleted = pager.getCurrentItem() == (pager.getChildCount() - 1);
                setTag(helpCompleted);
            } else {
                setTag(null);
            }
            clickListener.onClick(this);
        }
    }

}
