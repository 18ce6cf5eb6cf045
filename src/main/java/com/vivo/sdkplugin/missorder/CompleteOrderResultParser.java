/*
 * Turns the server's JSON reply to the delivered-orders report into a DataResult that carries the
 * whole object as its data.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

/**
 * Reads the server's reply to the delivered-orders report.
 */
public class CompleteOrderResultParser extends DataParser {
    public final MissOrderManager manager;

    public CompleteOrderResultParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) {
        // Every JSON object, including an error reply, becomes a result here; reading its fields
        // is left to whoever consumes the data.
        DataResult result = new DataResult();
        result.setData(json);
        return result;
    }
}
