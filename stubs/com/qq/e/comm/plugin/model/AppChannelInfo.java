// Stand-in for the ad SDK's app compliance info.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    public void setName(String name) {
    }

    public void setVersion(String version) {
    }

    public void setSize(long size) {
    }

    public void setDeveloper(String developer) {
    }

    public void setPrivacyInfo(String info) {
    }

    public void setPermissionInfo(String info) {
    }
}
