// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class m {
    public static m a() {
        return new m();
    }

    public void a(Context context) {
    }
}
