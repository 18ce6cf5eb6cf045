/*
 * Fires tracking GET requests for ads: both public entry points check their inputs, then hand a
 * URL to reportUrl, which drops empty or null URLs before calling HttpRequester.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AdReporter {
    private static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpRequester.requestGet(url, true);
        }
    }

    /**
     * Skipped when either argument is null or the report mode equals 1. A missing JSON key makes
     * optString return an empty string, which reportUrl then ignores.
     */
    public static void reportFromJson(AdInfo pos, JSONObject exposureData) {
        if (pos != null && exposureData != null && pos.getReportMode() != 1) {
            reportUrl(exposureData.optString(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 45)));
        }
    }

    public static void reportAdInfo(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.shouldReportUrl()) {
            reportUrl(adInfo.getReportUrl());
        }
    }
}
