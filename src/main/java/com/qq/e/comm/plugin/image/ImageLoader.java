package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.e.comm.plugin.util.ThreadPools;

/**
 * Loads an image URL into a view on the plug-in's thread pool.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        ThreadPools.cachedExecutorRef.execute(new ImageLoadTask(url, view, null, false, null));
    }
}
