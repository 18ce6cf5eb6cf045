/*
 * Turns the configuration response into a flat map of keys to strings. It reads a string field
 * from a nested object, parses that string again as JSON, and copies each key into a HashMap
 * wrapped in a DataResult.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public class ConfigParser extends DataParser {

    /**
     * The context argument is not stored.
     */
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // If the outer object or the field is missing, a JSONException is thrown out of parseData.
        String configJson = jsonObject.getJSONObject(
                StringDecoder3.decode(new byte[]{}, 65))
                .getString(
                        StringDecoder3.decode(new byte[]{}, 173));
        JSONObject jsonObject1 = new JSONObject(configJson);
        Map result = new HashMap();
        Iterator<String> keys = jsonObject1.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns values of other JSON types into their text form, so every setting
            // ends up stored as a string.
            result.put(key, jsonObject1.getString(key));
        }

        DataResult dataResult = new DataResult();
        dataResult.setData(result);
        return dataResult;
    }
}
