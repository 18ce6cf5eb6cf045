package com.vivo.ic.jsonparser;

import org.json.JSONObject;

public class JsonParserUtil {

    // the string under key, "" when there is none
    public static String getString(String key, JSONObject json) {
        if (json == null) {
            return "";
        }
        return json.optString(key, "");
    }
}
