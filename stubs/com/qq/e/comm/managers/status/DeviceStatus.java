// Stand-in for the ad SDK's device status.
package com.qq.e.comm.managers.status;

public class DeviceStatus {
    public NetworkType getNetworkType() {
        return NetworkType.UNKNOWN;
    }

    public boolean hasReadPhoneStatePermission() {
        return false;
    }
}
