// Stand-in for the ad SDK's installed-version lookup.
package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;

public class ApkVersionUtil {
    public static Object getVersion(Context context, String packageName) {
        return null;
    }
}
