/*
 * JSON getters that return null, false or 0 for a null object or key instead of throwing.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * JSON getters that give a default instead of throwing.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        // Gives null rather than an empty string when the key is absent.
        return json.optString(key, null);
    }

    public static Object getValue(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        return json.opt(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key)) {
            // A missing key gives Boolean false, so callers never receive a null Boolean.
            return false;
        }
        return json.optBoolean(key);
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        // Also gives 0 when the key is missing or its value cannot be read as a number.
        return json.optLong(key);
    }
}
