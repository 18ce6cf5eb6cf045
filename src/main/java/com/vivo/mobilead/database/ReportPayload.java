/*
 * Collects four string values for a report and turns them into a JSON object whose keys come from
 * a decoder at call time; reason and detail start empty, while appId and appName stay null until
 * set.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class ReportPayload {

    /**
     * Starts as an empty string, so toJson still writes this key when the setter is never called.
     */
    private String reason = "";

    private String detail = "";

    private String appId;

    private String appName;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Builds a fresh JSONObject on each call; unset appId or appName is put as null, which
     * org.json treats as removing that key.
     */
    public JSONObject toJson() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 86),appId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 223),appName);
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 185),reason);
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 198),detail);
            return jsonObject;
        } catch (Exception e){
            // Any exception is logged and the method falls through to return null, so callers must
            // handle a null result.
            LogUtil.error(StringDecoder.decode(new byte[]{}, 50),StringDecoder3.decode(new byte[]{}, 137)+e);
        }

        return null;
    }
}
