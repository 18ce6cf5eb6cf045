package com.vivo.unionsdk;

import android.net.Uri;

/**
 * The SDK's server addresses and the texts it shows. The servers are at the address the setting
 * "vivo.union.server" gives (this machine by default).
 */
public class ResourceText {
    public static final String server = System.getProperty("vivo.union.server", "http://127.0.0.1:8090");
    public static String url = server + "/config";
    public static String reportUrl = server + "/report";
    public static String queryOrderUrl = server + "/order/query";
    public static String completeOrderUrl = server + "/order/complete";
    public static String sdkName = server;
    public static String sdkInfo = server;

    public static String getText(String key) {
        return key;
    }

    public static String getString(String key) {
        return key;
    }

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static String transform(String value) {
        return value == null ? "" : value;
    }
}
