// Stand-in for the tracking-URL monitor SDK's URL and signature helpers; never reached without a config.
package com.tencent.ams.a.a.c;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    public static String b(String url) {
        return null;
    }

    public static Map<String, String> a(String url, List<String> names, String prefix, String suffix, String assign) {
        return new HashMap<String, String>();
    }

    public static String a(String url, List<String> names, String prefix, String suffix) {
        return url;
    }

    public static String a(String value, com.tencent.ams.a.a.b.a field, com.tencent.ams.a.a.b.b item) {
        return value;
    }

    public static String a(Context context, String value) {
        return value;
    }

    public static String a(String value) {
        return value;
    }
}
