package com.vivo.mobilead.util;

import android.os.SystemClock;

public class DeviceUtils {

    // the host app's version code
    public static int getVersionCode() {
        return DeviceInfo.getInstance().getVersionCode();
    }

    // wall-clock time the device booted at
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
