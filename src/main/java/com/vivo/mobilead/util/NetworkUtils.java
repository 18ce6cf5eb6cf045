/*
 * Describes the network for an ad request as the DeviceInfo connection type in decimal text,
 * through one shared instance.
 */
package com.vivo.mobilead.util;

/**
 * 广告请求附带的网络描述。
 */
public class NetworkUtils {

    private static final NetworkUtils instance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return instance;
    }

    public String getNetworkInfo(int reqMode) {
        return String.valueOf(DeviceInfo.getInstance().getConnectionType());
    }
}
