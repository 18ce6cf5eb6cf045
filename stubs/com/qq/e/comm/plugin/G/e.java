// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.G;

public class e {
    public static e a() {
        return new e();
    }

    public void b() {
    }
}
