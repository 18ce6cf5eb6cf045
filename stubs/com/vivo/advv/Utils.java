// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    // a value written as an expression, filled in from the data when bound
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
