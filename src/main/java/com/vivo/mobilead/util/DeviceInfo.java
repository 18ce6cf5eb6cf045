package com.vivo.mobilead.util;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    // 视频缓存是否可放到外部存储（由广告配置下发）
    private volatile boolean externalCacheEnabled;

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled;
    }

    public void setExternalCacheEnabled(boolean externalCacheEnabled) {
        this.externalCacheEnabled = externalCacheEnabled;
    }
}
