package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdJumpUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getFlagBit(int flags, int bit) {
        return (flags >> bit) & 1;
    }

    public static boolean openLandingPage(Context context, AdItem adItem, boolean download, boolean fromEndCard,
                                          BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int renderType,
                                          int adSource, boolean closeFlag, String reason, int position,
                                          boolean clickFlag, int endType) {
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
}
