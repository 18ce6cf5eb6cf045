/*
 * Reads network state from ConnectivityManager: whether the active network is connected, and
 * whether the user restricts background data.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.net.NetworkInfo;

public class NetUtils {
    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives false here, so when the service is absent this
        // method and isNetworkAvailable both report false. The context must be non-null.
        if (cm == null) {
            return false;
        }
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    // the user keeps this app off the network in the background (data saver)
    public static boolean isRestricted(Context context) {
        // getRestrictBackgroundStatus exists only from API 24, so older devices always report no
        // restriction.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service, no active network, or a network that is not yet
        // connected all give false.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
