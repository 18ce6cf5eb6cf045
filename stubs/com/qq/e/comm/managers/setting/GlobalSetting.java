// Stand-in for the ad SDK's publisher privacy switches: nothing is set, so nothing is agreed.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static Boolean getAgreeReadAndroidId() {
        return null;
    }

    public static Boolean getAgreeReadDeviceId() {
        return null;
    }

    public static boolean isAgreePrivacyStrategy() {
        return false;
    }
}
