package com.ads.core.util.image;

import android.graphics.Bitmap;

/**
 * Answers of an image request.
 */
public class ImageRequest {
    public interface AdCallback {
        void onTextFetched(String key, String content);

        void onImageFetched(String content, Bitmap bitmap);
    }
}
