/*
 * Puts one key/value pair into an ad's report parameters; a null ad or key leaves them untouched.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * 给广告附加上报参数。
 */
public class AdParamUtil {
    public static void putParam(AdItem adItem, String key, String value) {
        if (adItem == null || key == null) {
            return;
        }
        adItem.getReportParams().put(key, value);
    }
}
