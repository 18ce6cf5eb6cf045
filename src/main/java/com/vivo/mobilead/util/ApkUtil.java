/*
 * Checks whether the app an ad promotes is installed by looking up its package name through the
 * shared ContextHolder context.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * 广告推广的应用是否已装在本机。
 */
public class ApkUtil {
    public static boolean isInstalled(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        AdData appInfo = adItem.getAppInfo();
        return appInfo != null && PackageUtil.isInstalled(ContextHolder.context, appInfo.getPackageName());
    }
}
