package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtil {

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
