/*
 * Converts dp to pixels and back by the display density, and reads orientation and device class
 * from the configuration.
 */
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 px and returns 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    // Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int dpToPx(Context context, float dp) {
        // Truncates instead, so the same 10 dp at density 2.75 returns 27 here.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    // like a dimension's pixel size: rounded, at least 1 px for a non-zero value
    public static int dpToPixelSize(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        int size = (int) (px + 0.5f);
        // A non-zero value that rounds to 0 becomes 1: 0.1 dp at density 2 is 0.2 px, which
        // returns 1.
        return size != 0 ? size : (px == 0 ? 0 : 1);
    }

    // 1 tablet (smallest width 600dp and more), 0 phone
    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
