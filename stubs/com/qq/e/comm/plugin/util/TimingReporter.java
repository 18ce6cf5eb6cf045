// Stand-in for the ad SDK's timing stats.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdEventContext;

public class TimingReporter {
    public static void record(AdEventContext context, long time) {
    }

    public static void record(AdEventContext context, long start, long end) {
    }

    public static void recordDelay(AdEventContext context, long time) {
    }

    public static void recordLatency(AdEventContext context, long time) {
    }

    public static void recordTimeEnd(AdEventContext context, long time) {
    }
}
