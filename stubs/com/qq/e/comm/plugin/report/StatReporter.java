// Stand-in for the ad SDK's stat upload: each event goes to the log, nowhere else.
package com.qq.e.comm.plugin.report;

import android.util.Log;

public class StatReporter {
    public static void report(ReportEvent event) {
        Log.d("StatReporter", "stat " + event);
    }
}
