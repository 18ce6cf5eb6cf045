/*
 * Looks up a package's versionName through the app context's PackageManager and reports each kind
 * of failure as event 100192 with its own code from 1 to 5. getAppVersionName supplies the package
 * name and a sampling scope read from the SM settings, defaulting to 1000. Codes 1 to 4 are
 * reported every time they occur, while code 5, the not-found case, is reported only for a sampled
 * share. Every failure path logs through GDTLogger2 and returns null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class PackageVersions {
    public static String getAppVersionName() {
        return getPackageVersionName(StringDecoder.timer(new byte[0], 78),
                GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[0],
                        244), 1000));
    }

    /**
     * backSampleScope is out of 10000: 1000 reports about 10% of not-found failures, 0 or below
     * reports none, and 10000 or more reports all, since nextInt(10000) is at most 9999.
     */
    private static String getPackageVersionName(String packageName, int backSampleScope) {
        ReportParams reportParams = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            GDTLogger2.log(StringDecoder.timer(new byte[0], 117));
            EventReporter.reportEvent(100192, null, 1, reportParams);
            return null;
        }
        // The package name is added only after the empty check, so the code-1 report goes out with
        // empty params.
        reportParams.put(StringDecoder.timer(new byte[0], 204), packageName);
        Context appContext = GDTADManager.getInstance().getAppContext();
        if (appContext == null) {
            GDTLogger2.log(StringDecoder.timer(new byte[0], 13) + packageName);
            EventReporter.reportEvent(100192, null, 2, reportParams);
            return null;
        }
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager == null) {
                GDTLogger2.log(StringDecoder3.timer(new byte[0], 117) + packageName);
                EventReporter.reportEvent(100192, null, 3, reportParams);
                return null;
            }
            // An unknown package makes getPackageInfo throw NameNotFoundException, handled below,
            // so a null result is a separate code-4 case.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
            GDTLogger2.log(StringDecoder.timer(new byte[0], 137) + packageName);
            EventReporter.reportEvent(100192, null, 4, reportParams);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            GDTLogger2.log(StringDecoder.timer(new byte[0], 89), e.toString());
            // 采样上报，只上报少量日志
            if (new Random().nextInt(10000) < backSampleScope) {
                EventReporter.reportEvent(100192, null, 5, reportParams);
            }
            return null;
        }
    }
}
