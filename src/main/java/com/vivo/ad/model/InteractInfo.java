package com.vivo.ad.model;

/**
 * Where an interaction (click, slide, shake) landed, reported with the click event.
 */
public class InteractInfo {

    private int adType;
    private double offsetX;
    private double offsetY;

    public InteractInfo(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    // the interactive card's h5 page
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
