/*
 * Wraps one process-wide ImageCache behind static methods: initImageCache builds it, sized to a
 * quarter of the heap limit, and getBitmap and putBitmap read and write it, logging and swallowing
 * any exception.
 */
package com.galrovex.nrg.skins.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.galrovex.nrg.skins.ui.cache.ImageCache;

public class ImageCacheUtils {
	
	private static ImageCache cache;
	
	/**
	 * Returns null when the cache is not built, on a miss, or when the lookup throws.
	 */
	public static BitmapDrawable getBitmap (String path) {
		BitmapDrawable bmp = null;
		if (cache != null) 
			try {
				bmp = cache.getBitmapFromMemCache(path);
			} catch (Exception e) {
				Logger.e("[NRG UI Library:ImageCacheUtils]", "Fail get bitmap from cache", e);
			}
		return bmp;
	}
	
	public static void putBitmap (String path, BitmapDrawable bmp) {
		if (cache != null)  
			synchronized (cache) {
				try {
					cache.addBitmapToCache(path, bmp);
				} catch (Exception e) {
					Logger.e("[NRG UI Library:ImageCacheUtils]", "Fail add bitmap to cache", e);
				}
			}
	}

	private static final float DEFAULT_MEM_CACHE_PERCENT = 0.25f;
	
	public static void initImageCache (Context context) {
		if (cache == null) 
			try {
				ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(context, "");
				// Heap limit in bytes over 1024 gives kilobytes: a 256 MiB limit yields 0.25 *
				// 268435456 / 1024 = 65536.
				imageCacheParams.memoryCacheSize = Math.round(DEFAULT_MEM_CACHE_PERCENT * Runtime.getRuntime().maxMemory() / 1024);
				cache = ImageCache.newInstance(imageCacheParams);
			} catch (Exception e) {
				Logger.e("[NRG UI Library:ImageCacheUtils]", "Fail create image cache", e);
			}
	}
	
}
