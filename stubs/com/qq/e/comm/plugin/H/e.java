// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.H;

import android.content.Context;

public class e {
    public e(Context context) {
    }

    public e a() {
        return this;
    }

    public void g() {
    }
}
