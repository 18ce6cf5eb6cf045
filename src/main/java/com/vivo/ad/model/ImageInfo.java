package com.vivo.ad.model;

public class ImageInfo {

    private String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
