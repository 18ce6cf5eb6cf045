package com.ads.video.loader;

/**
 * What a loaded native ad shows: title, description, image.
 */
public interface AdResponse {
    String getTitle();

    String getDescription();

    String getImageUrl();
}
