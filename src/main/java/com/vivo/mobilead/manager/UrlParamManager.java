package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 上报地址中的占位符替换。
 */
public class UrlParamManager {

    // Replaces every occurrence of the placeholder with the URL-encoded value.
    public static String replaceParam(String url, String placeholder, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(placeholder)) {
            return url;
        }
        return url.replace(placeholder, Uri.encode(value));
    }
}
