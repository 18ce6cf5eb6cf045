package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * 缓存图片的异步读取结果（读不到时 bitmap 为 null）。
 */
public interface ImageLoadCallback {
    void onResult(String url, Bitmap bitmap);
}
