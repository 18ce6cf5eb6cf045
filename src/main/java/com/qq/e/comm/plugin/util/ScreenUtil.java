/*
 * Converts pixels to density-independent units and reads the screen size in pixels from the
 * context's display metrics.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class ScreenUtil {
    public static int pxToDp(Context context, int px) {
        // Float division, then rounding: 50 px at density 3.0 is 16.67, so 17.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
