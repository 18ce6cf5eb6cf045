/*
 * DataParser that NetworkClient uses for the channel check reply. It copies a message string, a
 * nested data object and a success flag from the top-level JSON object into a new ChannelResult,
 * with no further checks.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import encrypt.strings.strings.decoder.decoder.StringDecoder;
import encrypt.strings.strings.decoder.decoder.StringDecoder3;

public final class ResponseParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject jObject) {
        ChannelResult dresult = new ChannelResult();
        dresult.setMessage(JsonUtils.getString(jObject, StringDecoder.decode(new byte[]{}, 3)));
        dresult.setData(JsonUtils.getJsonObject(jObject, StringDecoder.decode(new byte[]{}, 32)));
        dresult.setSuccess(JsonUtils.getBoolean(jObject, StringDecoder3.decode(new byte[]{}, 24)).booleanValue());
        return dresult;
    }
}
