// Stand-in for the ad SDK's install state (1 = installed): only asks the package manager.
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

public class ApkStatusManager {
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return ApkManager.INSTANCE.isInstalled(context, packageName) ? 1 : 0;
    }
}
