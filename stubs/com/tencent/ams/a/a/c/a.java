// Stand-in for the tracking-URL monitor SDK's URL and signature helpers: host of a URL, removal of the parameters that
// are added again (separator and "=" from the config; the cleaned URL under the key its caller reads, the same hidden
// string), URL encoding, and the URL's signature (a plain SHA-1 hash here).
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.base.common.util.strings.StringDecoder;

public class a {
    public static String b(String url) {
        return Uri.parse(url).getHost();
    }

    public static Map<String, String> a(String url, List<String> names, String prefix, String suffix, String assign) {
        Map<String, String> result = new HashMap<String, String>();
        result.put(StringDecoder.decode(new byte[]{}, 240), a(url, names, prefix, suffix));
        return result;
    }

    public static String a(String url, List<String> names, String prefix, String suffix) {
        if (prefix == null || prefix.isEmpty()) {
            return url;
        }
        int query = url.indexOf('?') + 1;
        StringBuilder kept = new StringBuilder();
        for (String part : url.substring(query).split(java.util.regex.Pattern.quote(prefix), -1)) {
            boolean named = false;
            for (String name : names) {
                named |= part.startsWith(name + (suffix == null ? "" : suffix));
            }
            if (!named) {
                kept.append(kept.length() > 0 ? prefix : "").append(part);
            }
        }
        return url.substring(0, query) + kept;
    }

    public static String a(String value, com.tencent.ams.a.a.b.a field, com.tencent.ams.a.a.b.b item) {
        return a(value == null ? "" : value);
    }

    public static String a(Context context, String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(value.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String a(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
