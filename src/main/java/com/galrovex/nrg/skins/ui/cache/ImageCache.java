package com.galrovex.nrg.skins.ui.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashSet;

/**
 * A memory-only bitmap cache keyed by string. The disk parameters are stored but nothing in this
 * class reads them.
 */
public final class ImageCache
{

    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private final Object lock = new Object();

    private ImageCacheParams params;
    private LruCache memoryCache;
    private boolean memoryCacheEnabled = true;

    private HashSet reusableBitmaps;

    private ImageCache(ImageCacheParams cacheParams)
    {
        params = cacheParams;
        
        // инициализация кэша в памяти
        if (params.memoryCacheEnabledFlag)
        {
            // Evicted bitmaps are collected for reuse only on API 11 and above, so reusableBitmaps
            // stays null on older devices.
            if (ApiCompat.hasHoneycomb())
            {
                reusableBitmaps = new HashSet();
            }
            memoryCache = new LruCache(params.memoryCacheSize)
            {
                @Override
                protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue)
                {
                    BitmapDrawable value = (BitmapDrawable) oldValue;
                    if (value instanceof RecyclingBitmapDrawable)
                    {
                        // The removed entry is a recycling drawable, so notify it
                        // that it has been removed from the memory cache
                        ((RecyclingBitmapDrawable) value).setCached(false);
                    }
                    else
                    {
                        // The removed entry is a standard BitmapDrawable
                        if (ApiCompat.hasHoneycomb())
                        {
                            // We're running on Honeycomb or later, so add the bitmap
                            // to a SoftReference set
                            reusableBitmaps.add(new SoftReference(value.getBitmap()));
                        }
                    }
                }

                @Override
                protected final int sizeOf(Object key, Object value)
                {
                    final int bitmapSize = getBitmapSize((BitmapDrawable) value) / 1024;
                    return bitmapSize == 0 ? 1 : bitmapSize;
                }
            };
        }
    }

    /**
     * Get the size in bytes of a bitmap.
     * 
     * @param value
     * @return size in bytes
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int getBitmapSize(BitmapDrawable value)
    {
        Bitmap bitmap = value.getBitmap();
        // Before API 12, the size is computed as row bytes times height; for example, 400 bytes
        // times 300 rows gives 120000 bytes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static ImageCache newInstance(ImageCacheParams cacheParams)
    {
        return new ImageCache(cacheParams);
    }

    public static File getDiskCacheDir(Context context, String uniqueName)
    {
        String cachePath;
        // external cache when storage is mounted or built in, internal cache otherwise; on API 8
        // and above also when getExternalCacheDir returns null, as it does while storage is
        // unavailable
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable()))
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO || context.getExternalCacheDir() != null))
        {
            cachePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? context.getExternalCacheDir().getPath() :
                        new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                        + "/cache/").getPath();
        }
        else
        {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Get from memory cache.
     * 
     * @param data Unique identifier for which item to get
     * @return The bitmap drawable if found in cache, null otherwise
     */
    public final BitmapDrawable getBitmapFromMemCache(String data)
    {
        BitmapDrawable memValue = null;
        if (memoryCache != null)
        {
            memValue = (BitmapDrawable) memoryCache.get(data);
        }
        return memValue;
    }

    /**
     * Add a bitmap to the memory cache.
     * 
     * @param data Unique identifier for the bitmap to store
     * @param value BitmapDrawable
     */
    public final void addBitmapToCache(String data, BitmapDrawable value)
    {
        // A null key or value is ignored silently. When the memory cache is disabled, nothing is
        // stored at all.
        if (data != null && value != null)
        {
            if (memoryCache != null)
            {
                // The cache reference is counted before the insert. An entry evicted by this put
                // then releases its own reference through the removal callback.
                if (value instanceof RecyclingBitmapDrawable)
                {
                    ((RecyclingBitmapDrawable) value).setCached(true);
                }
                memoryCache.put(data, value);
            }
        }
    }

    /**
     * A holder class that contains cache parameters.
     */

    
    public static final class ImageCacheParams
    {
        /**
         * The memory limit is in kilobytes, because entry sizes are divided by 1024: 5120 is 5 MB.
         * The disk size, by contrast, is in bytes, 10 MB.
         */
        public int memoryCacheSize = 5120;
        public File diskCacheDir;
        public int diskCacheSize = 1024 * 1024 * 10;
        public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
        public int compressQuality = 70;
        public boolean memoryCacheEnabledFlag = true;
        public boolean diskCacheEnabled = true;
        public boolean initDiskCacheOnCreate = false;

        public ImageCacheParams(Context context, String uniqueName)
        {
            diskCacheDir = getDiskCacheDir(context, uniqueName);
        }

    }

}
