/*
 * Supplies data sources that read media through an on-disk LRU cache and fetch misses over HTTP.
 * The constructor builds the HTTP upstream factory once, with one bandwidth meter shared by the
 * default factory and its HTTP factory. Each createDataSource call then builds a fresh SimpleCache
 * through buildCache. It wraps that cache with the upstream, a file reader for cached data and a
 * cache sink for writes. Where the cache lives and how large it may grow depend on storage
 * permission and a DeviceInfo setting, checked again on every call.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.DeviceInfo;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

public class CacheDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        String userAgent = Util.getUserAgent(context, StringDecoder.timer(new byte[]{}, 173));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    /**
     * Picks external storage with a 300 MiB limit (300 * 1024 * 1024 = 314,572,800 bytes) only
     * when storage access is available and DeviceInfo enables the external cache. Otherwise, and
     * whenever building the external path throws, it uses the app's internal cache directory with
     * a 100 MiB limit (104,857,600 bytes).
     */
    private SimpleCache buildCache() {
        boolean hasRequestStoragePermission;
        // Below API 23, permissions are granted at install time, so both runtime checks are
        // skipped.
        if (Build.VERSION.SDK_INT < 23) {
            hasRequestStoragePermission = true;
        } else {
            hasRequestStoragePermission = context.checkSelfPermission(StringDecoder3.appContext(new byte[]{}, 70)) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(StringDecoder.timer(new byte[]{}, 151)) == PackageManager.PERMISSION_GRANTED;
        }
        // From API 30 the runtime-permission result is replaced entirely by the all-files-access
        // check, so granted permissions alone no longer enable the external cache.
        if (Build.VERSION.SDK_INT >= 30) {
            hasRequestStoragePermission = Environment.isExternalStorageManager();
        }
        boolean useExternalCache = hasRequestStoragePermission && DeviceInfo.getInstance().isExternalCacheEnabled();
        File cacheDir;
        LeastRecentlyUsedCacheEvictor evictor;
        try {
            if (useExternalCache) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), StringDecoder3.appContext(new byte[]{}, 154));
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                cacheDir = new File(context.getCacheDir(), StringDecoder3.appContext(new byte[]{}, 177));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }

        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), StringDecoder3.appContext(new byte[]{}, 238));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        return new SimpleCache(cacheDir, evictor);
    }

    @Override
    public DataSource createDataSource() {
        SimpleCache simpleCache = buildCache();
        // Cached spans are written in fragments of at most 3 MiB (3,145,728 bytes), the flags
        // value 3 sets the two lowest flag bits, and no event listener is attached.
        return new CacheDataSource(simpleCache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(simpleCache, 3 * 1024 * 1024),
                3,
                null);
    }

}
