// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

public class SimpleCache {
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
