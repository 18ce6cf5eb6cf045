// Stand-in for the ad SDK's device info cache: holds no info.
package com.qq.e.comm.plugin.util;

import android.util.Pair;

public class DeviceInfoLoader {
    public static void load() {
    }

    public static Pair getInfo() {
        return null;
    }
}
