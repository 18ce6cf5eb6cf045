// Stand-in for the ad SDK's install check: only asks the package manager.
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

public class InstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        return ApkManager.INSTANCE.isInstalled(context, packageName);
    }
}
