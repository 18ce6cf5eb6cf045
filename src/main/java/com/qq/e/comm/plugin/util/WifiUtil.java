/*
 * Reads Wi-Fi details: the SSID of the current connection, and nearby access points as
 * BSSID-and-level strings, strongest first. Exceptions are logged and yield null. Scanning
 * requires PermissionUtil.hasCallingPermission, and it reports how long getScanResults took.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.EventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import protect.strings.codec.text.decode.StringDecoder;
import protect.strings.codec.text.decode.StringDecoder3;

public class WifiUtil {
    /**
     * Returns null when WifiManager or connection info is missing, or on any exception. On SDK 17
     * and up, the first and last characters are dropped when the SSID starts and ends with the two
     * decoded markers.
     */
    public static String getSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder3.appContext(new byte[]{}, 135));
            if (wifi != null) {
                WifiInfo wifiinfo = wifi.getConnectionInfo();
                if (wifiinfo != null) {
                    ssid = wifiinfo.getSSID();
                    GDTLogger2.log(StringDecoder3.appContext(new byte[]{}, 212) + ssid, new Object[0]);
                    if (Build.VERSION.SDK_INT >= 17 && ssid != null
                            && ssid.startsWith(StringDecoder.timer(new byte[]{}, 75))
                            && ssid.endsWith(StringDecoder.timer(new byte[]{}, 106))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            GDTLogger2.log(StringDecoder.timer(new byte[]{}, 5)
                    + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    /**
     * Returns null without permission, on exception, or when there are no results. Otherwise it
     * returns up to count entries; for example, count 3 with five results gives the three
     * strongest.
     */
    public static List<String> scanWifiList(Context context, int count) {
        List<String> list = null;
        if (PermissionUtil.hasCallingPermission(context)) {
            try {
                long starttime = System.currentTimeMillis();
                List<ScanResult> results = ((WifiManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 28))).getScanResults();
                // Only the getScanResults call is timed, not the sorting or formatting.
                reportScanTime((int) (System.currentTimeMillis() - starttime));
                if (results != null && results.size() != 0) {
                    int i = 0;
                    list = new ArrayList();
                    Collections.sort(results, new ScanResultComparator());
                    for (ScanResult result : results) {
                        GDTLogger2.log(result.SSID + StringDecoder.timer(new byte[]{}, 198) + result.BSSID
                                + StringDecoder.timer(new byte[]{}, 47) + result.level, new Object[0]);
                        // Each entry is the BSSID with a decoded substring removed and
                        // upper-cased, then joined to the signal level.
                        list.add(result.BSSID.replace(StringDecoder3.appContext(new byte[]{}, 230), "").toUpperCase()
                                + StringDecoder.timer(new byte[]{}, 221) + result.level);
                        i++;
                        // i is already at least 1 here, so a count of zero or less never matches
                        // and every result is returned.
                        if (i == count) {
                            return list;
                        }
                    }
                }
            } catch (Exception e) {
                GDTLogger2.log(StringDecoder3.appContext(new byte[]{}, 180) + e.getMessage(), new Object[0]);
            }
        }
        return list;
    }

    private static void reportScanTime(int timeInterval) {
        // Scans of 100 ms or less report nothing. Examples: 450 ms gives 4, 1000 ms gives 10, and
        // 2500 ms gives 12.
        if (timeInterval > 100) {
            // 100 ms buckets up to one second, then one-second buckets offset by 10
            int count_type = timeInterval > 100 && timeInterval <= 1000 ? timeInterval / 100 : (timeInterval / 1000) + 10;
            EventReporter.reportWithValue(9120001, null, count_type);
        }
    }

    // Orders scan results by signal level, strongest first
    public static class ScanResultComparator implements Comparator {
        private ScanResultComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            // Subtracting first from second sorts in descending order. For levels -40 and -70,
            // compare gives -30, so -40 comes first.
            return ((ScanResult) second).level - ((ScanResult) first).level;
        }
    }
}
