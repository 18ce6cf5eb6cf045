/*
 * Opens ad links through ACTION_VIEW intents, and each open method starts its activity through
 * openUrl, which reports whether one was started. The landing-page and end-page methods that
 * return a boolean pass that result back, and the void methods discard it. openDeepLink first uses
 * canOpen to check that an installed app resolves the link, then wraps the outcome in a
 * DeepLinkResult with a code.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdJumpUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtil.isInstalled(context, packageName);
    }

    /**
     * Returns bit number bit of flags as 0 or 1, counting from the lowest bit; for example, flags
     * 6 (binary 110) with bit 1 gives 1 and with bit 0 gives 0.
     */
    public static int getFlagBit(int flags, int bit) {
        return (flags >> bit) & 1;
    }

    public static boolean openLandingPage(Context context, AdItem adItem, boolean download, boolean fromEndCard,
                                          BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int renderType,
                                          int adSource, boolean closeFlag, String reason, int position,
                                          boolean clickFlag, int endType) {
        // A null ad, an empty landing-page URL or no activity for the URL all give false.
        return adItem != null && openUrl(context, adItem.getLandingPageUrl());
    }

    public static boolean openEndPage(Context context, AdItem adItem, boolean download, boolean fromEndCard,
                                      BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int renderType,
                                      int adSource, boolean closeFlag, String reason, int position, boolean clickFlag) {
        return adItem != null && openUrl(context, adItem.getEndPageUrl());
    }

    private static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-Activity context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // opens the ad's deeplink in the app that takes it
    public static DeepLinkResult openDeepLink(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int sequence) {
        AdExtraInfo extraInfo = adItem == null ? null : adItem.getExtraInfo();
        String url = extraInfo == null ? null : extraInfo.getDeepLinkUrl();
        // Result codes: 1 means the ad has no deeplink, 2 that no installed app resolves it, 3
        // that an app resolved it but starting failed, and 0 success.
        if (TextUtils.isEmpty(url)) {
            return new DeepLinkResult(false, 1, "no deeplink");
        }
        // Resolving first tells code 2 apart from a start failure, which openUrl alone would
        // report only as false.
        if (!canOpen(context, url)) {
            return new DeepLinkResult(false, 2, "no app for " + url);
        }
        return openUrl(context, url) ? new DeepLinkResult(true, 0, "") : new DeepLinkResult(false, 3, "start failed");
    }

    // opens the ad's landing page in the browser
    public static void openLandingPage(Context context, AdItem adItem, boolean isDownload, String sourceTag, int sequence) {
        if (adItem == null || TextUtils.isEmpty(adItem.getLandingPageUrl())) {
            return;
        }
        openUrl(context, adItem.getLandingPageUrl());
    }

    // whether an installed app takes the link
    public static boolean canOpen(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity gives null when no activity matches the intent, so a non-null result
        // means some activity can take the link.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void openLink(Context context, String link, AdItem adItem, String sourceTag, String position, String sequence) {
        openUrl(context, link);
    }
}
