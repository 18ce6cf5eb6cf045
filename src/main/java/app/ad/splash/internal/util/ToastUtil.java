/*
 * Shows a short Toast with the given text using the supplied context.
 */
package app.ad.splash.internal.util;

import android.content.Context;

/**
 * Description: Toast 工具类
 */
public class ToastUtil {

    public static void showToast(Context appContext, String message) {
        android.widget.Toast mToast = android.widget.Toast.makeText(appContext, message, android.widget.Toast.LENGTH_SHORT);
        mToast.show();
    }
}
