// Stand-in for the ad SDK's background task runner.
package com.qq.e.comm.plugin.util;

public class M {
    public static void a(Runnable task) {
        new Thread(task).start();
    }
}
