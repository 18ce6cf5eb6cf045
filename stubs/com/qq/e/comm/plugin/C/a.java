// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.C;

public class a {
    public static a f() {
        return new a();
    }

    public void e() {
    }
}
