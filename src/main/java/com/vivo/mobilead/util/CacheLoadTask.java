/*
 * Runnable that reads a cached image by URL from ResourceCache and hands it, possibly null, to the
 * callback on the main thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 从一级缓存读出图片（按 maxSize 边长采样），在主线程回调。
 */
public class CacheLoadTask extends SafeRunnable {
    private final String url;
    private final int maxSize;
    private final ImageLoadCallback callback;

    public CacheLoadTask(String url, int maxSize, ImageLoadCallback callback) {
        this.url = url;
        this.maxSize = maxSize;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        ResourceCache cache = ResourceCache.getInstance();
        // A positive maxSize first asks the cache for a sample size that fits both sides within
        // maxSize, then decodes with it; zero or negative loads the full-size bitmap.
        final Bitmap bitmap = maxSize > 0
                ? cache.getSampledBitmap(url, cache.getSampleSize(url, maxSize, maxSize))
                : cache.getBitmap(url);
        // Without a callback the bitmap is read and dropped.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                callback.onLoaded(url, bitmap);
            }
        });
    }
}
