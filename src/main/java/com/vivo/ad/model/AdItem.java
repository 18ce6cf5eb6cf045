package com.vivo.ad.model;

public class AdItem {

    // 广告推广的应用（下载地址、包名、文件大小等）
    private AdData appInfo;

    public AdData getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AdData appInfo) {
        this.appInfo = appInfo;
    }
}
