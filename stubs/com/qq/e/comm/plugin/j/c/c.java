// Stand-in for the ad SDK's device-id fetcher; it reads no id here.
package com.qq.e.comm.plugin.j.c;

import android.content.Context;

public class c {
    public String a(Context context) {
        return null;
    }

    public void a(Context context, boolean force) {
    }
}
