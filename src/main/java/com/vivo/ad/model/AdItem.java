package com.vivo.ad.model;

import org.json.JSONObject;

public class AdItem {

    // the ad's own entry of the server's list, as it came
    private JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    // 广告推广的应用（下载地址、包名、文件大小等）
    private AdData adData;

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    // the ad's picture, its video, its slot type (2, 8 and 12 show a picture card) and how it is shown
    private ImageInfo imageInfo;
    private String videoUrl;
    private int adType;
    private boolean loadAsync;
    // 2: the ad downloads an app
    private int interactionType;
    private boolean rendered;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageInfo getMaterial() {
        return imageInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isLoadAsync() {
        return loadAsync;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
