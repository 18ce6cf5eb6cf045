// Stand-in for the vivo ad SDK's log switch.
package com.vivo.mobilead.util;

public class VOpenLog {
    public static void setEnableLog(boolean enable) {
    }

    public static void d(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }
}
