// Stand-in for the ad SDK's server-pushed settings: none are pushed here, so every lookup gives its default.
package com.qq.e.comm.managers.setting;

public class SM {
    public int getInteger(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key) {
        return null;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        return defaultValue;
    }
}
