// Stand-in for the ad SDK's request-error stat.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdEventContext;

public class AdRequestErrorReporter {
    public static void report(AdEventContext context, int code, boolean now) {
    }
}
