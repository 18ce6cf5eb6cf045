// Stand-in for the ad SDK's extra device/app info.
package com.qq.e.comm.plugin.info;

public class ExtraInfo {
    public static Object get() {
        return null;
    }
}
