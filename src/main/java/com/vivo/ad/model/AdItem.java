package com.vivo.ad.model;

import android.text.TextUtils;

public class AdItem {
    private String requestToken;
    private int adType;
    private String adTitle;
    private String appName;
    private String iconUrl;
    private String coverUrl;
    private String adLogoUrl;
    private String landingPageUrl;
    private String endPageUrl;
    private AdData appInfo;
    private ImageInfo videoInfo;
    private AdConfig adConfig;

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public boolean hasLandingPage() {
        return !TextUtils.isEmpty(landingPageUrl);
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public void setEndPageUrl(String endPageUrl) {
        this.endPageUrl = endPageUrl;
    }

    public AdData getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AdData appInfo) {
        this.appInfo = appInfo;
    }

    public ImageInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ImageInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
