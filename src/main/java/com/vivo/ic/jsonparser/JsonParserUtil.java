package com.vivo.ic.jsonparser;

import org.json.JSONObject;

public class JsonParserUtil {
    public static String getString(String key, JSONObject object) {
        if (object == null || key == null) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(String key, JSONObject object) {
        if (object == null || key == null) {
            return -1;
        }
        return object.optInt(key, -1);
    }

    public static float getFloat(String key, JSONObject object) {
        if (object == null || key == null) {
            return 0.0F;
        }
        return (float) object.optDouble(key, 0.0);
    }
}
