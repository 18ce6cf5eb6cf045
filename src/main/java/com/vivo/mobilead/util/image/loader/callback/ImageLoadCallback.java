/*
 * Receives the results of image and file loading: a decoded bitmap, raw bytes with their file, or
 * an error.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * 图片/文件资源的加载结果（在主线程回调），只需覆写关心的方法。
 */
public class ImageLoadCallback {

    public void onLoaded(String url, Bitmap bitmap) {
    }

    public void onSuccess(String url, byte[] data, File file) {
    }

    public void onFailed(VivoAdError error) {
    }
}
