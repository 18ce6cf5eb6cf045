/*
 * Parses JSON text that must be a single object and copies its top-level keys into a HashMap.
 * Nested objects and arrays stay as org.json values, and bad input throws JSONException.
 */
package sdk.core.util.common.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a JSON object into a map.
 */
public final class JsonMapParser {
    public static HashMap<String, Object> parseMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
