/*
 * Holds the link a download ad uses to open its app once installed; it is null until set.
 */
package com.vivo.ad.model;

/**
 * 下载类广告的应用内链接：应用已安装时用它直接打开应用。
 */
public class AppLinkInfo {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
