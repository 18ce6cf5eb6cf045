/*
 * Collects query parameters in insertion order and appends them to a URL.
 */
package com.vivo.mobilead.antifraud.net;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备 id 请求的地址参数。
 */
public final class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Example: create("k", null, "1") keeps only appKey and version, because put drops null
     * values.
     */
    public static RequestParams create(String appKey, String channel, String version) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appKey", appKey);
        requestParams.put("channel", channel);
        requestParams.put("version", version);
        return requestParams;
    }

    public RequestParams put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String appendTo(String url) {
        // appendQueryParameter encodes each key and value and adds to any query already in the
        // URL. A key already present there is added again, not replaced.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
