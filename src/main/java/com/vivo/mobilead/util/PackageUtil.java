/*
 * Tells whether a package is installed by asking PackageManager for its info.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {

    public static boolean isInstalled(Context context, String packageName) {
        // A null context or an empty name gives false without touching PackageManager. An unknown
        // package gives false through NameNotFoundException.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
