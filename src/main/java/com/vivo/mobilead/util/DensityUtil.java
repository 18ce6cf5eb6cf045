package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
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
}
