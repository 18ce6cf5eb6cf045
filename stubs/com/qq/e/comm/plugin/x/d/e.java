// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.x.d;

import android.content.Context;

public class e {
    public static void a(Context context) {
    }
}
