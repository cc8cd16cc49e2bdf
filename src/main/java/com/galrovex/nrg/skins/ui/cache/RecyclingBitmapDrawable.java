package com.galrovex.nrg.skins.ui.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that keeps track of whether it is being displayed or cached.
 * When the drawable is no longer being displayed or cached and is marked as
 * cacheable, {@link Bitmap#recycle()} is called on its bitmap.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int displayRefCount = 0;

    private int cacheRefCount = 0;

    private boolean cacheable = false;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    private synchronized void checkRecycle() {
        // The bitmap is recycled only when no cache or display reference is left and the drawable
        // has been marked cacheable. Counts can go negative, which is why the test uses <= 0.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && cacheable && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed; once displayed, it may be recycled.
     *
     * @param isDisplayed Whether the drawable is being displayed
     */
    public final void setIsDisplayed(boolean isDisplayed) {
        synchronized(this) {
            if (isDisplayed) {
                displayRefCount++;
                cacheable = true;
            } else {
                displayRefCount--;
            }
        }

        checkRecycle();
    }

    /**
     * Notify the drawable that the cached state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * cached.
     *
     * @param isCached Whether the drawable is being cached
     */
    public final void setCached(boolean isCached) {
        // The count update is synchronized on the same lock as checkRecycle, so concurrent adds
        // and removals cannot lose an update.
        synchronized(this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }

        // Recycling is checked after every change, so a removal that drops the last reference
        // frees the bitmap immediately.
        checkRecycle();
    }
}
