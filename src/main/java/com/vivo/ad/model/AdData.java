package com.vivo.ad.model;

public class AdData {
    private String appName;
    private String packageName;
    private String iconUrl;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
