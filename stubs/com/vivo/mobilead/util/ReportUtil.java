// Stand-in for the ad network's event reports (show, click, close, video progress): nothing is sent.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Every method has an empty body and ignores all of its arguments, so no show, click, close, video
 * or monitor event is sent anywhere, whatever the ad item or the counts passed.
 */
public class ReportUtil {
    public static void reportVideoStart(AdItem adItem, String sourceAppend, String requestToken, String status) {
    }

    public static void reportRenderStart(AdItem adItem, String sourceAppend, String requestToken, String status,
                                         long prepareTime, String videoUrl) {
    }

    public static void reportVideoError(AdItem adItem, int renderType, String sourceAppend, String requestToken) {
    }

    public static void reportVideoComplete(AdItem adItem, int position, int duration, int renderType,
                                           String sourceAppend, String requestToken) {
    }

    public static void reportAdShow(AdItem adItem, String sourceAppend, String requestToken, String status,
                                    int renderType, String animPath) {
    }

    public static void reportAdClick(AdItem adItem, String assetId, int downX, int downY, int upX, int upY,
                                     int clickResult, String sourceAppend, String requestToken, String status,
                                     int renderType, String extra, boolean autoDownload, int clickAction,
                                     String animPath) {
    }

    public static void reportClickDetail(AdItem adItem, int clickPos, int clickArea, int actionType, int downX,
                                         int downY, int upX, int upY, int clickResult, String sourceAppend,
                                         String requestToken, String status, int renderType, boolean extra,
                                         String assetId, int scene, boolean autoDownload) {
    }

    public static void reportFeedbackClick(AdItem adItem, String sourceAppend) {
    }

    public static void reportCloseClick(AdItem adItem, String sourceAppend) {
    }

    public static void reportAdClose(AdItem adItem, String sourceAppend, String requestToken, int renderType,
                                     int playTime, int closeType) {
    }

    public static void reportAdCloseWithReason(AdItem adItem, String sourceAppend, String requestToken,
                                               int renderType, int playTime, int closeType, String reason,
                                               int scene, String extra) {
    }

    public static void reportInteraction(AdItem adItem, String sourceAppend, double x, double y, double z) {
    }

    public static void reportMonitor(AdItem adItem, String event, String sourceAppend, String extra) {
    }
}
