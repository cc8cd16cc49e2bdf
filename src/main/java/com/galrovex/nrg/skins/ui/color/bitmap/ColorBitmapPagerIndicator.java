/*
 * Draws one bitmap per page of a bound ViewPager and lets touches move through those pages. The
 * current page uses a tinted selected bitmap and every other page uses a tinted unselected bitmap.
 * setViewPager makes this view the pager's page-change listener. onPageSelected records the page
 * and redraws, and each callback is passed on to the listener given to setOnPageChangeListener.
 * onMeasure and onDraw use the same row-width formula, so the measured width fits the row that
 * onDraw lays out. A touch either fake-drags the pager once it passes the touch slop or, as a tap
 * on an outer third, steps one page back or forward.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.utils.ImageUtils;
import com.viewpagerindicator.PageIndicator;

/**
 * Page indicator which draws the current page with the selected bitmap and other pages with the unselected bitmap.
 */
public class ColorBitmapPagerIndicator extends View implements PageIndicator {
    /**
     * Means no pointer is tracked; the field returns to it after an up or cancel.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Space in pixels between neighbouring page bitmaps, taken from the style or from the resource
     * default.
     */
    private float mGap;
    private int mTouchSlop;
    /**
     * X of the tracked pointer where it went down, or where a drag last moved the pager.
     */
    private float mLastMotionX = -1;
    /**
     * Id of the pointer that drives a drag; another pointer takes over when this one lifts.
     */
    private int mActivePointerId = INVALID_POINTER;
    /**
     * When true, onDraw shifts the whole row so it sits in the middle of the space inside the
     * padding.
     */
    private boolean mCentered;

    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the page drawn with the selected bitmap; onPageSelected and setCurrentItem update
     * it.
     */
    private int mCurrentPage;

    private Bitmap mSelectedBitmap;
    private Bitmap mUnselectedBitmap;

    /**
     * Set once a move passes the touch slop; an up counts as a tap only while this is false.
     */
    private boolean mIsDragging;

    public ColorBitmapPagerIndicator(Context context) {
        this(context, null);
    }

    public ColorBitmapPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, SkinResources.Attr.attrIndicatorStyle);
    }

    public ColorBitmapPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In edit mode the constructor stops here, leaving both bitmaps null and both paints
        // untinted.
        if (isInEditMode())
            return;

        //Load defaults from resources
        final Resources res = getResources();
        // These resource values are fallbacks, used only when the style attributes below leave
        // centered or gap unset.
        final float defaultGap = res.getDimension(SkinResources.Dimen.dimenIndicatorGap);
        final boolean defaultCentered = res.getBoolean(SkinResources.Bool.boolIndicatorCentered);

        //Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.pagerIndicator, defStyle, 0);

        mCentered = a.getBoolean(SkinResources.Styleable.pagerIndicatorCentered, defaultCentered);
        mGap = a.getDimension(SkinResources.Styleable.pagerIndicatorGap, defaultGap);

        Drawable background = a.getDrawable(SkinResources.Styleable.pagerIndicatorBackground);
        // The background is replaced only when the style supplies one; otherwise the view keeps
        // its own.
        if (background != null) {
            setBackgroundDrawable(background);
        }

        a.recycle();

        // The first TypedArray is recycled before this second read of the bitmap-specific
        // attributes.
        a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.bitmapIndicator, defStyle, 0);
        String colorName = a.getString(SkinResources.Styleable.bitmapIndicatorColor);
        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(SkinResources.Styleable.bitmapIndicatorSelected, 0));
        mUnselectedBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(SkinResources.Styleable.bitmapIndicatorUnselected, 0));
        a.recycle();

        // SRC_ATOP paints the color only where the bitmap has pixels, so each bitmap keeps its
        // shape and alpha but takes a single tint. The color name goes through the skin paint's
        // resolver, which gives the tertiary theme color for a missing or empty name.
        mSelectedPaint.setColorFilter(new PorterDuffColorFilter(ColorBitmapPaint.resolveColor(context, colorName, ImageUtils.getTertiaryColor()),
                PorterDuff.Mode.SRC_ATOP));
        mUnselectedPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(SkinResources.Color.colorHighlight), PorterDuff.Mode.SRC_ATOP));

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop is how far a finger must travel before the indicator starts dragging the
        // pager.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public final void onPageSelected(int position) {
        // The page is stored before the redraw so that onDraw shows it.
        mCurrentPage = position;
        invalidate();

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public final void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so its listener stays in place.
        if (mViewPager == view) {
            return;
        }
        // Clears the old pager's listener so it stops calling back into this view.
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
        }
        // The adapter is required because onDraw, onMeasure and onTouchEvent read its page count
        // without a null check.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        // This replaces any listener the pager already had, so other code must register through
        // setOnPageChangeListener to keep getting callbacks.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mViewPager == null) {
            return;
        }
        final int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // The adapter can shrink and leave the current page past the end. setCurrentItem then
        // moves to the last page and invalidates, so the row is drawn on the next pass rather than
        // this one.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final float top = getPaddingTop();
        float left = getPaddingLeft();
        final float right = getPaddingRight();

        if (mCentered) {
            final float availableWidth = getWidth() - left - right;
            // The row is count − 1 unselected slots, each followed by a gap, plus one selected
            // bitmap, with no trailing gap. For example, 3 pages with unselected width 10,
            // selected width 20 and gap 5 give 2 × 15 + 20 = 50. In a 150-wide space, left then
            // moves right by 75 − 25 = 50.
            final float totalWidth = ((count - 1) * (mUnselectedBitmap.getWidth() + mGap)) + mSelectedBitmap.getWidth();
            left += (availableWidth / 2f) - (totalWidth / 2f);
        }

        for (int iLoop = 0; iLoop < count; iLoop++) {
            float dX;
            // Pages up to the current one sit at unselected-slot steps, and later pages are pushed
            // along by the selected bitmap's width instead. With the numbers above and current
            // page 1, page 0 sits at left, page 1 at left + 15, and page 2 at left + 25 + 15 =
            // left + 40, leaving a 5-pixel gap after the 20-wide selected bitmap.
            if (iLoop <= mCurrentPage) {
                dX = left + (iLoop * (mUnselectedBitmap.getWidth() + mGap));
            } else {
                dX = left + (mSelectedBitmap.getWidth() + mGap) + ((iLoop - 1) * (mUnselectedBitmap.getWidth() + mGap));
            }

            boolean current = iLoop == mCurrentPage;

            // Both kinds of bitmap are drawn from the top padding, so bitmaps of different heights
            // are aligned at the top.
            canvas.drawBitmap(current ? mSelectedBitmap : mUnselectedBitmap, dX, top, current ? mSelectedPaint : mUnselectedPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact width spec is used as given. Otherwise the width is the row width plus
        // horizontal padding, capped by the spec under AT_MOST. With no pager bound, the spec size
        // is kept.
        if (mode != MeasureSpec.EXACTLY && mViewPager != null) {
            final int count = mViewPager.getAdapter().getCount();

            width = (count - 1) * (mUnselectedBitmap.getWidth() + mGap) + (mSelectedBitmap.getWidth() + getPaddingLeft() + getPaddingRight());

            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }

        int height;

        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Height fits the taller of the two bitmaps plus the vertical padding.
            height = Math.max(mSelectedBitmap.getHeight(), mUnselectedBitmap.getHeight()) + (getPaddingTop() + getPaddingBottom());

            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        // Rounding up means a fractional gap never clips the last bitmap.
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil(height));

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base view handles the event first; if it consumes the event, the indicator does
        // nothing with it.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // With no pager or no pages the method returns false, so the event can go to other views.
        if ((mViewPager == null) || (mViewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        // Masking removes the pointer-index bits so that multi-pointer actions match the cases
        // below.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mLastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                final float deltaX = x - mLastMotionX;

                // mLastMotionX stays put until the slop is passed, so the move that starts the
                // drag hands the whole distance from the down point to the pager.
                if (!mIsDragging) {
                    if (Math.abs(deltaX) > mTouchSlop) {
                        mIsDragging = true;
                    }
                }

                if (mIsDragging) {
                    mLastMotionX = x;
                    // The pager moves only while a fake drag is already running or one can start;
                    // beginFakeDrag returns false while the user is dragging the pager itself.
                    if (mViewPager.isFakeDragging() || mViewPager.beginFakeDrag()) {
                        mViewPager.fakeDragBy(deltaX);
                    }
                }
                break;

            // A new finger becomes the tracked pointer, and the last x is reset to it so the next
            // delta does not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                mLastMotionX = MotionEventCompat.getX(ev, index);
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == mActivePointerId) {
                    // When the tracked finger lifts, whichever of the first two pointers remains
                    // takes over.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                // X is read again from the pointer now tracked, so the next move delta starts from
                // that finger.
                mLastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, mActivePointerId));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that never became a drag is treated as a tap.
                if (!mIsDragging) {
                    final int count = mViewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    // A tap left of a third of the width goes back one page and a tap right of two
                    // thirds goes forward. For example, width 300 gives thresholds of 150 − 50 =
                    // 100 and 150 + 50 = 200, and a tap in the middle third does nothing. The page
                    // checks keep the target inside 0 to count − 1.
                    final float sixthWidth = width / 6f;

                    if ((mCurrentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        // A cancel still claims the event but does not change the page.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager.setCurrentItem(mCurrentPage - 1);
                        }
                        return true;
                    } else if ((mCurrentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager.setCurrentItem(mCurrentPage + 1);
                        }
                        return true;
                    }
                }

                // The gesture's state is reset here, and any fake drag is ended so the pager
                // settles on a page.
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
                if (mViewPager.isFakeDragging())
                    mViewPager.endFakeDrag();
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
