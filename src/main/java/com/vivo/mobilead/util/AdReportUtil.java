/*
 * Writes one ad click to the info log: click type, request id, source tag, view and raw down/up
 * coordinates, then the ad's report parameters.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.model.click.AdClickType;

/**
 * 广告点击的监测上报（带点击坐标，-999 为没有），上报即记入日志。
 */
public class AdReportUtil {
    private static final String TAG = "AdReportUtil";

    public static void report(AdItem adItem, AdClickType clickType, int downX, int downY, int upX, int upY,
                              int rawDownX, int rawDownY, int rawUpX, int rawUpY, String sourceTag, AdClickInfo clickInfo) {
        // A null ad is dropped before any log string is built.
        if (adItem == null) {
            return;
        }
        LogUtil.i(TAG, clickType + " " + adItem.getRequestId() + " " + sourceTag + " (" + downX + "," + downY + ")-("
                + upX + "," + upY + ") raw (" + rawDownX + "," + rawDownY + ")-(" + rawUpX + "," + rawUpY + ") "
                + adItem.getReportParams());
    }
}
