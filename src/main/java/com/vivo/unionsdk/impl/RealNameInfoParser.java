/*
 * Builds a RealNameInfoResult from the data JSON of the real-name query response.
 * UnionSdkImpl.queryRealNameInfo passes it to NetworkClient.request together with a
 * RealNameResponseListener.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

public class RealNameInfoParser extends DataParser {
    public final UnionSdkImpl owner;

    public RealNameInfoParser(UnionSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public DataResult parseData(JSONObject dataJson) {
        // Status and detail are each read under their own decoded key through JsonUtils.getValue
        // and stored as returned.
        RealNameInfoResult info = new RealNameInfoResult();
        info.setStatus(JsonUtils.getValue(dataJson, StringDecoder.decode(new byte[]{}, 197)));
        info.setDetail(JsonUtils.getValue(dataJson, StringDecoder3.decode(new byte[]{}, 72)));
        return info;
    }
}
