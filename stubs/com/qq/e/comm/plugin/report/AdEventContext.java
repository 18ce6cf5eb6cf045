// Stand-in for the ad SDK's event context.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdFormat;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

public class AdEventContext {
    public static AdEventContext of(BaseAdInfo info) {
        return new AdEventContext();
    }

    public AdEventContext setPosId(String posId) {
        return this;
    }

    public void setAdFormat(AdFormat format) {
    }

    public void setBidToken(String token) {
    }

    public void setAdJson(JSONObject json) {
    }
}
