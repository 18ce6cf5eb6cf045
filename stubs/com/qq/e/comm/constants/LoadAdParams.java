// Stand-in for the ad SDK's publisher load parameters.
package com.qq.e.comm.constants;

public class LoadAdParams {
    public String getLoginAppId() {
        return null;
    }

    public String getLoginType() {
        return null;
    }

    public String getLoginOpenid() {
        return null;
    }

    public Object getExtraInfo() {
        return null;
    }
}
