package com.vivo.mobilead.util;

import android.view.View;

public class DeviceUtils {
    public static int[] getLocationOnScreen(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewSize(View view) {
        if (view == null) {
            return null;
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
