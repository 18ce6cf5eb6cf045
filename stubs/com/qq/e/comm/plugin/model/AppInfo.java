// Stand-in for the ad SDK's app-download ad model.
package com.qq.e.comm.plugin.model;

public class AppInfo {
    private String packageName;

    /**
     * Only the package name is kept; every other setter here drops its value.
     */
    public void setChannelInfo(AppChannelInfo channelInfo) {
    }

    public void setName(String name) {
    }

    public void setScore(int score) {
    }

    public void setDownloadCount(long count) {
    }

    public void setRating(double rating) {
    }

    public void setIconUrl(String url) {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDescription(String description) {
    }

    public void setPackageSize(long size) {
    }

    public void setStatus(int status) {
    }
}
