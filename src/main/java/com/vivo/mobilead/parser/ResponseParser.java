/*
 * Base class for JSON response parsers. parse rejects a null object with error 402123 and
 * otherwise delegates to the subclass's parseObject, so subclasses called through parse never
 * receive null.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.runtime.codec.internal.StringDecoder;

public abstract class ResponseParser extends BaseParser {

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123,
                    StringDecoder.timer(new byte[]{}, 204));
        }
        return parseObject(jsonObject);
    }

    public abstract Object parseObject(JSONObject jsonObject) throws RequestException, JSONException;
}
