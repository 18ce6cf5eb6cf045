/*
 * Parses a single-ad response. It logs the raw JSON, reads the status code and message, and on
 * code 1 passes the nested object to AdManager.parseModel to build an AdModel. Any other code
 * becomes a RequestException mapped through ErrorCodes, while a null input returns null instead of
 * throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.runtime.codec.internal.StringDecoder;
import protect.strings.runtime.codec.internal.StringDecoder3;

/**
 * 单个广告物料解析
 *
 */
public class AdObjectParser extends ResponseParser {

    @Override
    public Object parseObject(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            LogUtil.log(StringDecoder.timer(new byte[]{}, 78), StringDecoder.timer(new byte[]{}, 21) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecoder.timer(new byte[]{}, 24), jsonObject);

            String message = JsonParserUtil.getString(StringDecoder.timer(new byte[]{}, 224), jsonObject);

            LogUtil.log(StringDecoder.timer(new byte[]{}, 34),
                    StringDecoder.timer(new byte[]{}, 219) + code + StringDecoder3.appContext(new byte[]{}, 99) + message);

            if (code == 1) {

                // A missing nested object is only logged. parseModel still receives null, and
                // whatever it returns becomes the result.
                JSONObject object = JsonParserUtil.getObject(StringDecoder3.appContext(new byte[]{}, 2), jsonObject);
                if (object == null) {
                    LogUtil.log(StringDecoder3.appContext(new byte[]{}, 176), StringDecoder.timer(new byte[]{}, 71));
                } else {
                    LogUtil.log(StringDecoder.timer(new byte[]{}, 204), StringDecoder3.appContext(new byte[]{}, 52));
                }

                AdModel model = AdManager.getInstance().parseModel(object);
                return model;
            } else {
                // Uses the same ErrorCodes mapping as the batch parser, so a failed status yields
                // matching exceptions in both.
                throw new RequestException(ErrorCodes.resolveCodeD(code), ErrorCodes.getMessageOrDefault(code, message));
            }
        }
        // Reached only for a null input; through ResponseParser.parse this cannot happen, because
        // parse throws first.
        return null;
    }


}
