/*
 * Builds and sends two kinds of statistics events through StatReporter. One is for a network
 * request and carries the current connection type and the request URI; the other carries a
 * caller-supplied origin string. Both put the caller's start timestamp and result code on a
 * ReportEvent, attach the ad context and report it.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.StatReporter;

import stringguard.runtime.internal.text.decoder.StringDecoder;
import stringguard.runtime.internal.text.decoder.StringDecoder3;

public class EventReporter {
    public static void reportNetworkEvent(long startTs, int code, String uri, AdEventContext context) {
        ReportEvent res = new ReportEvent(2020001).setTimestamp(startTs).setCode(code);
        res.setContext(context);
        // The connection type is read when this method runs, not when the request started, so it
        // reflects the network at reporting time.
        int networkType = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        ReportParams reportParams = new ReportParams()
                .put(StringDecoder.timer(new byte[0], 197), networkType).put(
                        StringDecoder3.appContext(new byte[]{}, 140), uri);
        res.setParams(reportParams);
        StatReporter.report(res);
    }

    public static void reportEvent(long startTs, int code, String origin, AdEventContext context) {
        ReportEvent res = new ReportEvent(2020002).setTimestamp(startTs).setCode(code);
        res.setContext(context);
        ReportParams reportParams = new ReportParams().put(
                StringDecoder3.appContext(new byte[]{}, 48), origin);
        res.setParams(reportParams);
        StatReporter.report(res);
    }
}
