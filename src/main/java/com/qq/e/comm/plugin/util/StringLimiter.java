/*
 * Appends a value to a parameter string only while the combined length stays within a limit read
 * from server settings. Over the limit, the input is returned unchanged, and the overflow is
 * logged and reported as an event. The two append variants differ only in their setting key,
 * parameter name and event id. hasParam checks the string through PlacementConfig.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class StringLimiter {
    public static String appendWithinLimit(String str, String s) {
        // An empty or null str or s skips everything, including the event, and returns str as
        // given.
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(s))) {
            // The combined length limit comes from the server settings, defaulting to 2000
            if (str.length() + s.length() <= GDTADManager.getInstance().getSM().getInteger(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 240), 2000)) {
                return PlacementConfig.appendParam(str, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 157), s);
            }
            // Reached when the sum of the two input lengths is over the limit. For example, 1500 +
            // 600 = 2100 exceeds the default 2000, so str is returned without s and event 100022
            // is sent.
            GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 155), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 163), str, s);
            EventReporter.report(100022, null);
        }
        return str;
    }

    public static boolean hasParam(String str) {
        return PlacementConfig.hasParam(str, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 214), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 23));
    }

    public static String appendSecondaryWithinLimit(String str, String s) {
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(s))) {
            if (str.length() + s.length() <= GDTADManager.getInstance().getSM().getInteger(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 165), 2000)) {
                return PlacementConfig.appendParam(str, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 83), s);
            }
            GDTLogger2.log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 209), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 148), str, s);
            // Overflow in this variant is reported as event 100162, separate from the primary
            // append.
            EventReporter.report(100162, null);
        }
        return str;
    }
}
