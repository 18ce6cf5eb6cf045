/*
 * Routes a click on an ad. handleDownload tries a deeplink first when the ad's jump type is 1 and
 * falls back to the landing page. Otherwise it opens an installed app's link, hands a direct
 * download to a per-URL DownloadTask, or opens the landing page. The task map is static, so
 * repeated clicks on one URL reach the same task and its status.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppLinkInfo;
import com.vivo.mobilead.cache.DownloadTask;
import com.vivo.mobilead.model.BackUrlInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载类广告的点击处理。
 */
public class DownloadUtil {
    // an app ad not installed yet whose package comes straight from its download URL
    public static boolean isDirectDownload(AdItem adItem) {
        if (adItem == null || adItem.getAppInfo() == null) {
            return false;
        }
        return !TextUtils.isEmpty(adItem.getAppInfo().getDownloadUrl()) && !ApkUtil.isInstalled(adItem);
    }

    // the ads' download tasks, one per download address
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    // hands the click to the package's download task (start, pause, resume or install, as its status says): 0 handed on, -1 not
    public static int startDirectDownload(Context context, AdItem adItem, int fromType, String sourceTag, int position, int sequence) {
        AdData appInfo = adItem == null ? null : adItem.getAppInfo();
        if (context == null || appInfo == null || TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            return -1;
        }
        // The first click on a URL creates its task; later clicks reuse it, even from another
        // AdItem with the same URL.
        DownloadTask task = tasks.get(appInfo.getDownloadUrl());
        if (task == null) {
            task = new DownloadTask(adItem);
            tasks.put(appInfo.getDownloadUrl(), task);
        }
        // handleDownload passes 1 as fromType.
        task.handleStatus(fromType, 0);
        return 0;
    }

    /**
     * @return 跳转模式：-1 未走 deeplink，1 deeplink 跳转，2 deeplink 失败，落地页跳转
     */
    public static int handleDownload(Context context, AdItem adItem, boolean isInstalled, boolean autoDownload, String sourceTag,
                                     String reqId, BackUrlInfo backUrlInfo, int sequence, int position) {
        if (adItem == null) {
            return -1;
        }
        AdExtraInfo extraInfo = adItem.getExtraInfo();
        // Jump type 1 puts the deeplink first, even for an installed app, and its outcome is
        // logged whether it succeeds or fails.
        if (extraInfo != null && 1 == extraInfo.getJumpType()) {
            DeepLinkResult result = AdJumpUtil.openDeepLink(context, adItem, backUrlInfo, sequence);
            ErrorReporter.reportDeepLink(adItem, result.success ? 0 : 1, result.errorCode, result.errorMessage, sourceTag, -1, -1, reqId);
            if (result.success) {
                return 1;
            }
            AdJumpUtil.openLandingPage(context, adItem, isInstalled, sourceTag, sequence);
            return 2;
        }
        AppLinkInfo appLinkInfo = adItem.getAppLinkInfo();
        // The app link branch also needs the link to be openable; otherwise it falls through to
        // the direct download and landing page checks.
        if (isInstalled && appLinkInfo != null && AdJumpUtil.canOpen(context, appLinkInfo.getLink())) {
            AdJumpUtil.openLink(context, appLinkInfo.getLink(), adItem, sourceTag, String.valueOf(position), String.valueOf(sequence));
        } else if (isDirectDownload(adItem)) {
            startDirectDownload(context, adItem, 1, sourceTag, position, sequence);
        } else {
            AdJumpUtil.openLandingPage(context, adItem, isInstalled, sourceTag, sequence);
        }
        // All three non-deeplink branches return -1, so the result does not show which one ran.
        return -1;
    }
}
