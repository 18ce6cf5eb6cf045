/*
 * Static helpers that read an AdItem's app info to decide the install state, button label, icon
 * and title shown for an ad.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.ex.jddh.vivo.R;
import com.vivo.ad.model.AdData;

public class AdInfoUtil {
    public static boolean isSpecialAd(AdItem adItem) {
        return adItem != null && adItem.getAdConfig() != null && adItem.getAdConfig().getEndCardStyle() == 1;
    }

    // app info that names an app and its package
    public static boolean isValid(AdData appInfo) {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getAppName()) && !TextUtils.isEmpty(appInfo.getPackageName());
    }

    // 1 the ad's app is installed, 0 it is not, -1 the ad promotes no app
    public static int getDownloadState(Context context, AdItem adItem) {
        // H5 ads, and ads whose app info lacks a name or a package, give -1 even when app info is
        // present.
        if (adItem == null || adItem.isH5Type() || !isValid(adItem.getAppInfo())) {
            return -1;
        }
        return PackageUtil.isInstalled(context, adItem.getAppInfo().getPackageName()) ? 1 : 0;
    }

    public static String getDownloadButtonText(Context context, AdItem adItem) {
        int state = getDownloadState(context, adItem);
        if (state == 1) {
            return context.getString(R.string.ad_button_open);
        }
        // Example: state 0 picks the download label, and state -1, for any ad that promotes no
        // app, picks the view label.
        return context.getString(state == 0 ? R.string.ad_button_download : R.string.ad_button_view);
    }

    /**
     * adItem must not be null here; missing app info gives a null icon URL.
     */
    public static String getImageUrl(AdItem adItem) {
        return adItem.getAppInfo() == null ? null : adItem.getAppInfo().getIconUrl();
    }

    public static String getTitle(AdItem adItem) {
        // Falls back to the ad title when app info lacks either the name or the package, because
        // isValid needs both.
        return isValid(adItem.getAppInfo()) ? adItem.getAppInfo().getAppName() : adItem.getAdTitle();
    }
}
