// Stand-in for the tracking-URL monitor SDK's device parameters: none.
package com.tencent.ams.a.a.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b {
    public static Map<String, String> a(Context context) {
        return new HashMap<String, String>();
    }

    public static Map<String, String> d(Context context, Object a, Object i) {
        return new HashMap<String, String>();
    }
}
