package com.vivo.ad.model;

public class AdItem {

    // 广告推广的应用（下载地址、包名、文件大小等）
    private AdData adData;

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }
}
