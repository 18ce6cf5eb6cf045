// Stand-in for the GDT ad SDK's status holder (outside code): only the called member.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "";
    }
}
