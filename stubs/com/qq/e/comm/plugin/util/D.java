// Stand-in for one of the ad SDK start-up modules that the plug-in start-up calls; it starts nothing here.
package com.qq.e.comm.plugin.util;

public class D {
    public static void a() {
    }

    public static void b() {
    }
}
