/*
 * Parses the response to the miss-order query by taking one array from the JSON and passing its
 * text to MissOrderManager.handleMissOrders, which builds the orders and notifies the handler.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;

public class QueryOrderResultParser extends DataParser {
    public final MissOrderManager manager;

    public QueryOrderResultParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(StringDecoder.decode(new byte[0], 41));
        if(array == null) {
            LogUtils.logError(StringDecoder.decode(new byte[0], 181), StringDecoder.decode(new byte[0], 166));
            return null;
        }

        // The array is turned back into a string because handleMissOrders accepts text; parseData
        // returns null on both paths, so it produces no DataResult.
        manager.handleMissOrders(array.toString());
        return null;
    }

}
