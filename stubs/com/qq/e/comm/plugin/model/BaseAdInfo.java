// Stand-in for the ad SDK's parsed ad model.
package com.qq.e.comm.plugin.model;

public class BaseAdInfo {
    /**
     * Fixed values here: no ad has app info, an end time or report URLs.
     */
    public boolean hasAppInfo() {
        return false;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public int getInnerType() {
        return 0;
    }

    public int getProductType() {
        return 0;
    }

    public long getEndTime() {
        return 0L;
    }

    public boolean hasEndTime() {
        return false;
    }

    public boolean shouldReportUrl() {
        return false;
    }

    public String getReportUrl() {
        return null;
    }

    public String getBidEventUrl() {
        return null;
    }

    public String getBiddingResultUrl() {
        return null;
    }

    public String getTemplateId() {
        return null;
    }

    public DpaFloatingZone getFloatingZone() {
        return null;
    }
}
