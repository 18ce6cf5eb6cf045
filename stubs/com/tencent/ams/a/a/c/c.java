// Stand-in for the tracking-URL monitor SDK's config store: no config is loaded here.
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

public class c {
    public static g a() {
        return null;
    }

    public static void c(Context context) {
    }

    public static void c(Context context, String value) {
    }
}
