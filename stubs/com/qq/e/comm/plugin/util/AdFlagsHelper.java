// Stand-in for the ad SDK's payload flags.
package com.qq.e.comm.plugin.util;

public class AdFlagsHelper {
    public static Object getFlags(String protocolVersion) {
        return null;
    }
}
