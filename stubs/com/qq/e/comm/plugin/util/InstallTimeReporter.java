// Stand-in for the ad SDK's install-time stat.
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdLoadCallback;

public class InstallTimeReporter {
    public static void reportInstallTimeLookup(Context context, String url, AdLoadCallback callback, String traceId) {
    }
}
