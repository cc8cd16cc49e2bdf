/*
 * Covers three parts of the image cache: the shared bitmap lookup in ImageCacheUtils, the choice
 * of disk cache directory, and when a RecyclingBitmapDrawable's bitmap gets recycled. Every test
 * runs against the Robolectric application. The recycling test builds its own ImageCache with a
 * memory size of 1, which the assertions expect to be small enough that each added entry pushes
 * out the one before it.
 */
package com.galrovex.nrg.skins.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.galrovex.nrg.skins.ui.color.bitmap.ColorBitmapPaint;
import com.galrovex.nrg.skins.utils.ImageCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call makes a new 8x8 bitmap, so a recycle check on one drawable cannot be affected by
     * another.
     */
    private RecyclingBitmapDrawable drawable() {
        return new RecyclingBitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void theCacheStartedByColorBitmapPaintHandsBackAKeptBitmap() {
        // Initialising the paint with null attributes is the only setup before the static
        // ImageCacheUtils calls below, so the test depends on this call starting the shared cache.
        new ColorBitmapPaint().init(app, null);
        BitmapDrawable kept = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageCacheUtils.putBitmap("tinted", kept);
        assertSame(kept, ImageCacheUtils.getBitmap("tinted"));
        // A key that was never put gives null rather than throwing.
        assertNull(ImageCacheUtils.getBitmap("never kept"));
    }

    @Test
    public void theDiskCacheFallsBackToTheAppsCacheWithoutAnExternalOne() {
        // External storage is reported as shared rather than mounted, and as not removable.
        // Together with the wrapper below, which has no external cache directory, this leaves the
        // app's internal cache directory as the expected parent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), false);
        Context noExternalCache = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertEquals(new File(app.getCacheDir(), "thumbs"), new ImageCache.ImageCacheParams(noExternalCache, "thumbs").diskCacheDir);
    }

    @Test
    public void aBitmapIsRecycledOnlyOnceNeitherCachedNorDisplayed() {
        // The unique name is empty because only the memory side of the cache is exercised here.
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(app, "");
        params.memoryCacheSize = 1;
        ImageCache cache = ImageCache.newInstance(params);

        RecyclingBitmapDrawable shown = drawable();
        cache.addBitmapToCache("shown", shown);
        // Showing and then hiding the drawable while the cache still holds it must not recycle the
        // bitmap.
        shown.setIsDisplayed(true);
        shown.setIsDisplayed(false);
        assertFalse(shown.getBitmap().isRecycled());

        RecyclingBitmapDrawable next = drawable();
        next.setIsDisplayed(true);
        // Adding "next" evicts "shown", which is now neither cached nor displayed, so its bitmap
        // is recycled.
        cache.addBitmapToCache("next", next);
        assertTrue(shown.getBitmap().isRecycled());

        // "third" evicts "next", but "next" is still displayed, so its bitmap survives until the
        // display flag drops at the next step.
        cache.addBitmapToCache("third", drawable());
        assertFalse(next.getBitmap().isRecycled());
        next.setIsDisplayed(false);
        assertTrue(next.getBitmap().isRecycled());
    }
}
