/*
 * Collects ad events. User feedback is stored as a record in AdRecordStore, while click, deeplink,
 * error and download or install events only go to the info log. Card events log the event name,
 * the request id and a detail. App events log the event name, the promoted package name and then
 * each extra value, separated by spaces. Null ads print as null in the logging paths.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdRecord;
import com.vivo.mobilead.database.ReportPayload;

import org.json.JSONObject;

public class ErrorReporter {
    // the user's feedback on an ad (a reason picked in the given scene) goes into the report store
    public static void report(AdItem model, String reason, String scene) {
        if (model == null) {
            return;
        }
        // Only reason and scene go into the payload; the record is tagged with the scene, and a
        // payload that serialises to null is stored as null JSON.
        ReportPayload payload = new ReportPayload();
        payload.setReason(reason);
        payload.setDetail(scene);
        JSONObject json = payload.toJson();
        AdRecordStore.getInstance().insertRecord(new AdRecord(scene, json == null ? null : json.toString()));
    }

    // the feedback entry of an ad shown at the given position was opened
    public static void report(AdItem model, String posId) {
        // posId becomes the scene and the reason is null, so the stored record is tagged with the
        // position id.
        report(model, null, posId);
    }

    // ad events of the card views go to the log (the ad server's report endpoint is not rebuilt)
    private static void logCardEvent(String event, AdItem adItem, String detail) {
        // A null ad logs the text null as its request id.
        LogUtil.i("ErrorReporter", event + " " + (adItem == null ? null : adItem.getRequestId()) + " " + detail);
    }

    public static void reportError(AdItem adItem, String url, int type) {
        logCardEvent("error", adItem, type + " " + url);
    }

    public static void reportDeepLink(AdItem adItem, int status, int errorCode, String errorMessage, String sourceTag,
                                      int x, int y, String reqId) {
        logCardEvent("deeplink", adItem, status + " " + errorCode + " " + errorMessage + " " + sourceTag + " " + reqId);
    }

    /**
     * This overload logs in the card format with the request id; the four-argument one logs the
     * package name instead.
     */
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

    // 下载与安装各环节的上报（应用包名、事件码、追踪ID）
    private static void reportAppEvent(AdItem adItem, String event, Object... values) {
        AdData adData = adItem == null ? null : adItem.getAppInfo();
        // Example: reportDownloadStart(ad, 2, 0, id) logs "downloadStart pkg 2 0 id", with pkg the
        // ad's package name.
        StringBuilder builder = new StringBuilder(event);
        builder.append(' ').append(adData == null ? null : adData.getPackageName());
        // Values are appended as by String.valueOf, so a null value prints as null.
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

    /**
     * Logs only the tracking id, which ties this status change to the other events of the same
     * download.
     */
    public static void reportStatusChange(AdItem adItem, String trackingId) {
        reportAppEvent(adItem, "statusChange", trackingId);
    }
}
