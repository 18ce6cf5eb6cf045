package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class ErrorReporter {
    // ad events of the card views go to the log (the ad server's report endpoint is not rebuilt)
    private static void logCardEvent(String event, AdItem adItem, String detail) {
        LogUtil.i("ErrorReporter", event + " " + (adItem == null ? null : adItem.getRequestId()) + " " + detail);
    }

    public static void reportError(AdItem adItem, String url, int type) {
        logCardEvent("error", adItem, type + " " + url);
    }

    public static void reportDeepLink(AdItem adItem, int status, int errorCode, String errorMessage, String sourceTag,
                                      int x, int y, String reqId) {
        logCardEvent("deeplink", adItem, status + " " + errorCode + " " + errorMessage + " " + sourceTag + " " + reqId);
    }

    public static void reportDownloadStart(AdItem adItem, String sourceTag, int byClick) {
        logCardEvent("downloadStart", adItem, sourceTag + " " + byClick);
    }

    public static void reportClick(AdItem adItem, int downloadState, int interactiveState, int interactType, int downX,
                                   int downY, int upX, int upY, int downloadStatus, String sourceTag, String reqId,
                                   String status, int clickArea, boolean autoClick, String clickSource, boolean isDownload) {
        logCardEvent("click", adItem, downloadState + " " + interactiveState + " " + interactType + " " + downloadStatus
                + " " + sourceTag + " " + reqId + " " + status + " " + clickSource + " " + isDownload);
    }

    public static void reportEvent(AdItem adItem, String event, String msg) {
        logCardEvent("event", adItem, event + " " + msg);
    }
}
