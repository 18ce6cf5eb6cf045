/*
 * Sends a one-time consent event for each of two identifiers. Each method reads a tri-state
 * Boolean from GlobalSetting, maps it to a code and reports it under its own event id. Two static
 * flags make each report happen at most once while the class stays loaded; later calls only log
 * and return.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.EventReporter;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ConsentReporter {
    private static final String logTag = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99);
    private static boolean deviceIdReported;
    private static boolean androidIdReported;

    // Reports 1 when agreed, 2 when refused and -1 when not set
    public static void reportAndroidIdConsent() {
        if (androidIdReported) {
            GDTLogger2.log(logTag, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 59));
            return;
        }
        int i = -1;
        // The flag is set before the setting is read, so even if the lookup or the report below
        // throws, no second report is attempted.
        androidIdReported = true;
        Boolean agreeReadAndroidId = GlobalSetting.getAgreeReadAndroidId();
        if (agreeReadAndroidId != null) {
            i = agreeReadAndroidId ? 1 : 2;
        }
        GDTLogger2.log(logTag, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 70) + i);
        // For example, getAgreeReadAndroidId returning Boolean.FALSE gives i = 2, so event 1130036
        // is sent with 2.
        EventReporter.report(1130036, null, i);
    }

    public static void reportDeviceIdConsent() {
        if (deviceIdReported) {
            GDTLogger2.log(logTag, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 26));
            return;
        }
        int i = -1;
        // Follows the same pattern as the Android ID path, but with its own flag and event id
        // 1130035.
        deviceIdReported = true;
        Boolean agreeReadDeviceId = GlobalSetting.getAgreeReadDeviceId();
        if (agreeReadDeviceId != null) {
            i = agreeReadDeviceId ? 1 : 2;
        }
        GDTLogger2.log(logTag, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 127) + i);
        EventReporter.report(1130035, null, i);
    }
}
