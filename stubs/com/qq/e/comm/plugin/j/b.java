// Stand-in for the ad SDK's device-id providers; they read no id here.
package com.qq.e.comm.plugin.j;

import android.content.Context;

import com.qq.e.comm.plugin.j.c.c;

public enum b {
    AAID, IMEI, ALLID;

    public void a(Context context) {
    }

    public c b() {
        return new c();
    }
}
