// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.util;

public class q {
    public static q b() {
        return new q();
    }

    public void a(String imei) {
    }
}
