// Stand-in for the ad SDK's APK download/install state manager: only asks the package manager.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

public class ApkManager {
    public static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(String packageName) {
        return 0;
    }

    public boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
