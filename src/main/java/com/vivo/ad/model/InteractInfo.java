package com.vivo.ad.model;

/**
 * 交互卡片的信息：卡片 h5 页面地址。
 */
public class InteractInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
