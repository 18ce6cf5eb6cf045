// Stand-in for the ad SDK's server-pushed settings: the settings the server would push are the JSON object in the
// setting "qq.ad.settings" (none set: every lookup gives its default); a placement's own settings are the object under its id.
package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

public class SM {
    private static JSONObject settings() {
        try {
            return new JSONObject(System.getProperty("qq.ad.settings", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public int getInteger(String key, int defaultValue) {
        return settings().optInt(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings().has(key) ? settings().optString(key) : defaultValue;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        JSONObject placement = placementId == null ? null : settings().optJSONObject(placementId);
        return placement != null && placement.has(key) ? placement.optString(key) : defaultValue;
    }
}
