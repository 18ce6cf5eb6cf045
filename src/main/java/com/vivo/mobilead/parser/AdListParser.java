/*
 * Parses a batch ad response. It reads a status code and message and logs them, and on code 1
 * turns each element of a JSON array into an AdItem in a list. Any other code becomes a
 * RequestException whose code and message are mapped through ErrorCodes. One specific code, for a
 * given source type and version, also disables the exit float via ExitFloatManager. The source
 * type and version passed to the constructor serve only that check.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.runtime.codec.internal.StringDecoder;
import protect.strings.runtime.codec.internal.StringDecoder3;

/**
 * 批量广告解析
 *
 */
public class AdListParser extends ResponseParser {

    private int sourceType;
    private int sourceVersion;

    public AdListParser(int sourceType, int sourceVersion) {
        this.sourceType = sourceType;
        this.sourceVersion = sourceVersion;
    }

    @Override
    public Object parseObject(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(StringDecoder.timer(new byte[]{}, 52), jsonObject);

            String message = JsonParserUtil.getString(StringDecoder.timer(new byte[]{}, 205), jsonObject);

            LogUtil.log(StringDecoder3.appContext(new byte[]{}, 83),
                    StringDecoder.timer(new byte[]{}, 99) + code + StringDecoder.timer(new byte[]{}, 84) + message);

            // On success with no array present, nothing is returned here and control falls through
            // to the 402121 exception below, so an empty list comes back only for an empty array.
            if (code == 1) {
                JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.timer(new byte[]{}, 139), jsonObject);
                List<AdItem> adItems = new ArrayList<>();
                if (jsonArray != null) {
                    // An element that is not an object makes getJSONObject throw JSONException,
                    // which aborts the whole batch rather than skipping that element.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        AdItem adItem = new AdItem(jsonArray.getJSONObject(index));
                        adItems.add(adItem);
                    }
                    return adItems;
                }
            } else {
                // 指定来源与版本收到该错误码时关闭退出浮层
                if (code == 20240401 && sourceType == 5 && sourceVersion == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                // The disable happens before the throw, so it stays in effect even though this
                // request fails.
                throw new RequestException(ErrorCodes.resolveCodeD(code), ErrorCodes.getMessageOrDefault(code, message));
            }
        }

        // Reached for a null input, or for a success code that has no array.
        throw new RequestException(402121, StringDecoder3.appContext(new byte[]{}, 62));
    }
}
