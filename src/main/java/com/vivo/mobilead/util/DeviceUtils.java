/*
 * Reads device and view values on demand without caching them; the view helpers return null for a
 * null view.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import android.os.SystemClock;
import android.view.View;

public class DeviceUtils {
    // the host app's version code
    public static int getVersionCode() {
        return DeviceInfo.getInstance().getVersionCode();
    }

    // wall-clock time the device booted at
    public static long getBootTime() {
        // Subtracts time since boot, deep sleep included, from the wall clock; the result shifts
        // if the clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static int[] getLocationOnScreen(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        // Index 0 gets x and index 1 gets y of the view's top-left corner in screen coordinates.
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewSize(View view) {
        if (view == null) {
            return null;
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
