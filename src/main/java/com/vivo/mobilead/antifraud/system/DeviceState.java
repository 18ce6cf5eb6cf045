package com.vivo.mobilead.antifraud.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

public final class DeviceState {
    private DeviceState() {
    }

    // True when the user has restricted this app's background data (then waiting for a later upload is pointless).
    public static boolean isRestricted() {
        Context ctx = ContextHolder.context;
        if (ctx == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
