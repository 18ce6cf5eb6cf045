/*
 * Reads the current display metrics from a context's resources and packs the width and height in
 * pixels into an AdSize.
 */
package com.ads.core.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import ad.nativead.common.util.log.AdSize;

/**
 * Size of the screen in pixels.
 */
public final class ScreenUtil {
    public static AdSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(metrics.widthPixels, metrics.heightPixels);
    }
}
