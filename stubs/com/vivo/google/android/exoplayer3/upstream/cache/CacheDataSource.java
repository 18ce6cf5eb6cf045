// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

public class CacheDataSource implements DataSource {
    private final SimpleCache cache;
    private final DataSource upstream;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadDataSource,
                           CacheDataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
    }

    public interface EventListener {
    }
}
