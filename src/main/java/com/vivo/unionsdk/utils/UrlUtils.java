/*
 * Prepares request parameters: addDeviceIds and addBaseInfo fill a caller's map with device
 * identifiers and OS level, appendParams turns a map into URL-encoded pairs on a URL,
 * parseQueryString maps a query string back into pairs, and buildSignParams turns the map's values
 * into a name/signature pair via Wave.sign. Maps are filled first, then appended or signed;
 * HashMap iteration order decides the order of pairs and signed values.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import obfuscator.strings.strings.codec.codec.StringDecoder;
import obfuscator.strings.strings.codec.codec.StringDecoder3;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    public static String normalizeUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        URI normalizedUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
        return normalizedUri.toString();
    }

    /**
     * 添加设备ID参数
     */
    public static void addDeviceIds(Context context, HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        // The third id is always added; the three extra identifiers below depend on the API level,
        // and fetching them also writes them to the store as a side effect.
        String uniqueId = DeviceIdentifiers.getThirdId(context);
        params.put(StringDecoder.decode(new byte[]{}, 89), uniqueId);

        // Android 9 及以上附加 OAID、VAID、AAID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.MiitIdInfo miitIdInfo = DeviceIdentifiers.fetchIdentifiers(context);
            if (miitIdInfo != null) {
                // AAID
                String aaid = miitIdInfo.getAaid();
                params.put(StringDecoder3.decode(new byte[]{}, 219), aaid);
                // VAID
                String vaid = miitIdInfo.getVaid();
                params.put(StringDecoder.decode(new byte[]{}, 65), vaid);
                // OAID
                String oaid = miitIdInfo.getOaid();
                params.put(StringDecoder.decode(new byte[]{}, 224), oaid);
            } else {
                // With no holder the three keys are still sent, with empty values, under their own
                // decoded names.
                params.put(StringDecoder.decode(new byte[]{}, 109), "");
                params.put(StringDecoder3.decode(new byte[]{}, 134), "");
                params.put(StringDecoder3.decode(new byte[]{}, 106), "");
            }
        }
    }

    /**
     * A null key leaves the URL unchanged and a null value becomes an empty string; if encoding
     * fails the raw text is appended. Every pair gets the same leading separator, which
     * appendParams corrects afterwards.
     */
    private static String appendParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }

        try {
            key = URLEncoder.encode(key, StringDecoder3.decode(new byte[]{}, 215));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder3.decode(new byte[]{}, 73));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            value = "";
        }

        return url + StringDecoder.decode(new byte[]{}, 30) + key + StringDecoder.decode(new byte[]{}, 196) + value;
    }

    /**
     * 添加URL参数
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null keys are skipped, so a map holding only null keys returns the URL unchanged
            // apart from the step below.
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        // If the URL lacks one decoded marker, the first match of a decoded pattern is replaced;
        // replaceFirst reads its arguments as a regular expression and a replacement in which $
        // and backslash are special.
        if (!url.contains(StringDecoder3.decode(new byte[]{}, 140))) {
            url = url.replaceFirst(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 148));
        }
        return url;
    }

    /**
     * 解析键值对参数
     */
    public static HashMap<String, String> parseQueryString(String url) {
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            // The text after the first separator is used when one exists, otherwise the whole
            // string; anything after a second separator is dropped.
            String[] split = url.split(StringDecoder3.decode(new byte[]{}, 177));
            String query = split.length > 1 ? split[1] : split[0];
            String[] params = query.split(StringDecoder.decode(new byte[]{}, 55));
            for (String keyValue : params) {
                String[] split2 = keyValue.split(StringDecoder.decode(new byte[]{}, 57));
                String value = split2.length > 1 ? split2[1] : "";
                // Empty values are stored without decoding; on decoding failure the raw value is
                // kept, and a later duplicate key overwrites the earlier value.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 134));
                    } catch (UnsupportedEncodingException e) {
                        // 解码失败时保留原值
                    }
                }
                paramMap.put(split2[0], value); // key
            }
        }
        return paramMap;
    }

    public static void addBaseInfo(Context context, HashMap<String, String> clientParams) {
        if (clientParams == null) {
            // A null argument is replaced by a local map that is never returned, so the caller
            // sees none of the values added below.
            clientParams = new HashMap<>();
        }
        String thirdId = DeviceIdentifiers.getThirdId(context);
        clientParams.put(StringDecoder3.decode(new byte[]{}, 206), thirdId);
        String secondId = DeviceIdentifiers.getSecondId();
        clientParams.put(StringDecoder3.decode(new byte[]{}, 237), secondId);
        /** OS. */
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        clientParams.put(StringDecoder3.decode(new byte[]{}, 107), osVersion);
    }

    /**
     * 获取所有参数签名
     */
    public static String[] buildSignParams(HashMap<String, String> paramMap) {
        String sign = StringDecoder3.decode(new byte[]{}, 50);
        ArrayList<String> list = new ArrayList<>();
        if (paramMap != null) {
            // Only values are collected, in map iteration order, with null turned into an empty
            // string; a null map means an empty list is signed.
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                list.add(value);
            }
        }
        String value = Wave.sign(list);
        try {
            // The signature is URL-decoded before return; on failure the value from Wave.sign is
            // kept, and the array pairs it with a fixed decoded name.
            value = URLDecoder.decode(value, StringDecoder3.decode(new byte[]{}, 7));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String[]{sign, value};
    }
}
