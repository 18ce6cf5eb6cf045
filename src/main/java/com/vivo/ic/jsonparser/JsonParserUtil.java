/*
 * Null-tolerant getters over org.json objects. A null object or null key yields a default (0, 0.0,
 * "" or null) instead of an exception, and a missing or mistyped key yields the same default
 * through the opt methods.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {
    public static int getInt(String name, JSONObject json) {
        if (json == null || name == null) {
            return 0;
        }
        return json.optInt(name, 0);
    }

    public static String getString(String name, JSONObject json) {
        // The isNull check also catches an explicit JSON null, which optString would otherwise
        // return as the text "null".
        if (json == null || name == null || json.isNull(name)) {
            return "";
        }
        return json.optString(name, "");
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        if (json == null || name == null) {
            return null;
        }
        return json.optJSONArray(name);
    }

    public static JSONObject getObject(String name, JSONObject json) {
        if (json == null || name == null) {
            return null;
        }
        return json.optJSONObject(name);
    }

    public static float getFloat(String key, JSONObject object) {
        if (object == null || key == null) {
            return 0.0F;
        }
        // optDouble also coerces numeric strings. The result is narrowed to float, so digits
        // beyond float precision are lost.
        return (float) object.optDouble(key, 0.0);
    }
}
