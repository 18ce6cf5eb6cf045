// Stand-in for the ad SDK's network type.
package com.qq.e.comm.managers.status;

public enum NetworkType {
    UNKNOWN;

    public int getConnValue() {
        return 0;
    }
}
