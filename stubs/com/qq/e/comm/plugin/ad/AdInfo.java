// Stand-in for the ad SDK's placement info.
package com.qq.e.comm.plugin.ad;

public class AdInfo {
    public int getReportMode() {
        return 0;
    }

    public String getPlacementId() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getChannelId() {
        return null;
    }
}
