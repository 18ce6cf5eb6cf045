/*
 * Mutable pair of a jump type code and a deep link URL, both unset until their setters run.
 */
package com.vivo.ad.model;

/**
 * 广告的跳转信息：跳转方式（1 为 deeplink）与 deeplink 地址。
 */
public class AdExtraInfo {
    private int jumpType;
    private String deepLinkUrl;

    public int getJumpType() {
        return jumpType;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}
