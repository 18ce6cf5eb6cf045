package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server's JSON reply into a result.
 */
public abstract class DataParser {

    public abstract DataResult parseData(JSONObject json) throws JSONException;

    public boolean ignorResultCodeCheck() {
        return false;
    }
}
