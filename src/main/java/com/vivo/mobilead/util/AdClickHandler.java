package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What a click on an ad does: the caller's callback may take it over; an installed app is opened; an app that
 * comes straight from its download address is downloaded; otherwise the landing page, and without one the
 * callback's fallback.
 */
public class AdClickHandler {

    public static final int RESULT_NONE = 0;
    public static final int RESULT_HANDLED = 1;
    public static final int RESULT_APP_OPENED = 2;
    public static final int RESULT_LANDING_PAGE = 3;
    public static final int RESULT_DOWNLOAD = 4;

    public interface ClickCallback {
        /**
         * @param isAppAd whether the ad is for an app
         * @return true when the callback took the click over
         */
        boolean onClickHandled(AdItem adItem, boolean isAppAd);

        void onClickFallback(AdItem adItem);
    }

    public static void dispatchClick(Context context, AdItem adItem, boolean autoDownload, boolean reportFlag,
                                     int clickArea, int actionType, String sourceAppend, String requestToken,
                                     BackUrlInfo backUrlInfo, int renderType, int adSource) {
        handleClick(context, adItem, autoDownload, reportFlag, clickArea, actionType, sourceAppend, requestToken,
                backUrlInfo, renderType, adSource, null);
    }

    public static int handleClick(Context context, AdItem adItem, boolean autoDownload, boolean reportFlag,
                                  int clickArea, int actionType, String sourceAppend, String requestToken,
                                  BackUrlInfo backUrlInfo, int renderType, int adSource, ClickCallback callback) {
        if (context == null || adItem == null) {
            return RESULT_NONE;
        }
        AdData appInfo = adItem.getAppInfo();
        if (callback != null && callback.onClickHandled(adItem, appInfo != null)) {
            return RESULT_HANDLED;
        }
        if (appInfo != null && AdJumpUtil.isAppInstalled(context, appInfo.getPackageName())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return RESULT_APP_OPENED;
            }
        }
        if (DownloadUtil.isDirectDownload(adItem)) {
            DownloadUtil.startDirectDownload(context, adItem, 1, sourceAppend, -1, -1);
            return RESULT_DOWNLOAD;
        }
        if (AdJumpUtil.openLandingPage(context, adItem, autoDownload, false, backUrlInfo, sourceAppend, clickArea,
                renderType, adSource, false, "", -1, true, 1)) {
            return RESULT_LANDING_PAGE;
        }
        if (callback != null) {
            callback.onClickFallback(adItem);
        }
        return RESULT_NONE;
    }
}
