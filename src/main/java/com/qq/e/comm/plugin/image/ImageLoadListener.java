/*
 * Reports how an image load ended: the loaded result for a view, or a failure code and exception.
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public interface ImageLoadListener {
    void onLoaded(String url, ImageView view, ImageLoadResult result);

    void onFailed(String url, int code, Exception e);
}
