package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdJumpUtil {
    // opens the ad's deeplink in the app that takes it
    public static DeepLinkResult openDeepLink(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int sequence) {
        AdExtraInfo extraInfo = adItem == null ? null : adItem.getExtraInfo();
        String url = extraInfo == null ? null : extraInfo.getDeepLinkUrl();
        if (TextUtils.isEmpty(url)) {
            return new DeepLinkResult(false, 1, "no deeplink");
        }
        if (!canOpen(context, url)) {
            return new DeepLinkResult(false, 2, "no app for " + url);
        }
        return startView(context, url) ? new DeepLinkResult(true, 0, "") : new DeepLinkResult(false, 3, "start failed");
    }

    // opens the ad's landing page in the browser
    public static void openLandingPage(Context context, AdItem adItem, boolean isDownload, String sourceTag, int sequence) {
        if (adItem == null || TextUtils.isEmpty(adItem.getLinkUrl())) {
            return;
        }
        startView(context, adItem.getLinkUrl());
    }

    // whether an installed app takes the link
    public static boolean canOpen(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void openLink(Context context, String link, AdItem adItem, String sourceTag, String position, String sequence) {
        startView(context, link);
    }

    private static boolean startView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.w("AdJumpUtil", "open " + url + ": " + e.getMessage());
            return false;
        }
    }
}
