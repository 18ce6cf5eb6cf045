/*
 * Adds and checks URL query parameters through Android's Uri, and reads a string setting for one
 * placement from the ad manager singleton's settings.
 */
package com.qq.e.comm.plugin.util;

import android.net.Uri;

import com.qq.e.comm.managers.GDTADManager;

/**
 * URL query parameters and per-placement settings.
 */
public class PlacementConfig {
    public static String appendParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static boolean hasParam(String url, String key, String value) {
        // False when url or value is null or the key is absent; otherwise the match is exact.
        return url != null && value != null && value.equals(Uri.parse(url).getQueryParameter(key));
    }

    public static String getValue(String placementId, String key, String defaultValue) {
        return GDTADManager.getInstance().getSM().getStringForPlacement(key, placementId, defaultValue);
    }
}
