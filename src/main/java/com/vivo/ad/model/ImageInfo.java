/*
 * Image material. Its address is fixed by the constructor, while width, height and an optional
 * video address are set later and stay zero or null until then.
 */
package com.vivo.ad.model;

public class ImageInfo {
    private int width;
    private int height;
    private String videoUrl;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
