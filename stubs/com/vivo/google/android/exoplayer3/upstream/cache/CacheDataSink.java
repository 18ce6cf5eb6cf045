// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.upstream.cache;

public class CacheDataSink {
    private final SimpleCache cache;
    private final long maxCacheFileSize;

    public CacheDataSink(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
