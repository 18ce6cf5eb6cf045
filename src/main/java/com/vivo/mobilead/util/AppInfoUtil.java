package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;

import android.text.TextUtils;

/**
 * Whether an ad carries the app details (developer, version, size...) that must be shown with it.
 */
public class AppInfoUtil {

    public static boolean isShowAppInfo(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        AdData appInfo = adItem.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getDeveloper());
    }
}
