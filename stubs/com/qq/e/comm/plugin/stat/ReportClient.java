// Stand-in for the ad SDK's client info for reports.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdLoadCallback;

public class ReportClient {
    public static Object buildInfo(AdLoadCallback callback) {
        return null;
    }
}
