// Stand-in for the ad SDK's event upload: each event goes to the log, nowhere else.
package com.qq.e.comm.plugin.report;

import android.util.Log;

public class EventReporter {
    private static void send(int event, AdEventContext context, Object code, ReportParams params) {
        Log.d("EventReporter", "event " + event + " code " + code + " params " + params);
    }

    public static void report(int event, AdEventContext context) {
        send(event, context, null, null);
    }

    public static void report(int event, AdEventContext context, int code) {
        send(event, context, code, null);
    }

    public static void report(int event, AdEventContext context, int code, ReportParams params) {
        send(event, context, code, params);
    }

    public static void report(int event, AdEventContext context, Object value, Integer code, ReportParams params) {
        send(event, context, code, params);
    }

    public static void reportCode(int event, AdEventContext context) {
        send(event, context, null, null);
    }

    public static void reportCode(int event, AdEventContext context, int code) {
        send(event, context, code, null);
    }

    public static void reportCode(int event, AdEventContext context, int code, ReportParams params) {
        send(event, context, code, params);
    }

    public static void reportImmediate(int event, AdEventContext context, int code, ReportParams params) {
        send(event, context, code, params);
    }

    public static void reportWithParams(int event, AdEventContext context, int code, ReportParams params) {
        send(event, context, code, params);
    }

    public static void reportWithValue(int event, AdEventContext context, int code) {
        send(event, context, code, null);
    }

    public static void reportEvent(int event, AdEventContext context, int code, ReportParams params) {
        send(event, context, code, params);
    }
}
