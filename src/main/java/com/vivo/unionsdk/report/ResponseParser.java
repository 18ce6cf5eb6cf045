/*
 * Turns a report response's JSON into a DataResult with a message and a numeric code; reportPay
 * passes it to its post. A null object yields null, and a missing field leaves that part of the
 * result unset. A non-integer code makes getInt throw JSONException.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

public final class ResponseParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            DataResult dataResult = new DataResult();
            if (jSONObject.has(StringDecoder.timer(new byte[] {}, 35))) {
                dataResult.setMessage(jSONObject.getString(StringDecoder3.appContext(new byte[] {}, 42)));
            }
            if (jSONObject.has(StringDecoder.timer(new byte[] {}, 40))) {
                dataResult.setCode(jSONObject.getInt(StringDecoder.timer(new byte[] {}, 49)));
            }
            return dataResult;
        }
        return null;
    }
}
