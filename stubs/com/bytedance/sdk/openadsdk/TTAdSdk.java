// Stand-in for the Pangle ad SDK's entry class (outside code): only the called members.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        public String getSDKVersion() {
            return "";
        }
    }
}
