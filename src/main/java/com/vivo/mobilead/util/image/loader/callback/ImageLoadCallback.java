package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

public class ImageLoadCallback {

    public void onBitmap(String url, Bitmap bitmap) {
    }
}
