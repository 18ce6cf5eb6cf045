package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;

public class ErrorReporter {

    // 下载与安装各环节的上报（应用包名、事件码、追踪ID）
    private static void reportAppEvent(AdItem adItem, String event, Object... values) {
        AdData adData = adItem == null ? null : adItem.getAppInfo();
        StringBuilder builder = new StringBuilder(event);
        builder.append(' ').append(adData == null ? null : adData.getPackageName());
        for (Object value : values) {
            builder.append(' ').append(value);
        }
        LogUtil.i(ErrorReporter.class.getSimpleName(), builder.toString());
    }

    public static void reportInstall(AdItem adItem, int result) {
        reportAppEvent(adItem, "install", result);
    }

    public static void reportInstallStart(AdItem adItem) {
        reportAppEvent(adItem, "installStart");
    }

    public static void reportDownloadStart(AdItem adItem, int reason, int errorCode, String trackingId) {
        reportAppEvent(adItem, "downloadStart", reason, errorCode, trackingId);
    }

    public static void reportDownloadResume(AdItem adItem, int reason, String trackingId) {
        reportAppEvent(adItem, "downloadResume", reason, trackingId);
    }

    public static void reportDownloadEvent(AdItem adItem, int type, int code, String trackingId) {
        reportAppEvent(adItem, "downloadEvent", type, code, trackingId);
    }

    public static void reportStatusChange(AdItem adItem, String trackingId) {
        reportAppEvent(adItem, "statusChange", trackingId);
    }
}
