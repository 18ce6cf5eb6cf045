/*
 * Static helpers for building, signing and parsing ad request URLs, and for small encoding, stream
 * and TLS chores. A typical path is that replacePlaceholders fills a URL template with click and
 * device values. parseQueryParams then splits its query into a map, RequestSigner.sign computes a
 * signature over it, and appendQueryParam adds that signature back onto the URL. postRequest and
 * sendMergedRequest reuse the same parsing and signing for POST bodies and for pairs of URLs. No
 * fields are kept, so calls share no state and need no set order.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdClickExtra;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class HttpUtils extends Task {

    // 将参数Map转换成key为String，v为String的Map
    public static Map<String, String> flattenParamMap(Map<String, List<String>> params) {
        // Keeps only the first value of each list, so each non-null key must map to a non-empty
        // list; a null or empty input yields an empty map.
        Map<String, String> flattedParams = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    List<String> vlist = entry.getValue();
                    String value = vlist.get(0);
                    flattedParams.put(entry.getKey(), value);
                }
            }
        }
        return flattedParams;
    }

    public static String base64Encode(String u) {
        try {
            // NO_WRAP keeps the Base64 text on one line, so it can go into a URL or header as is;
            // getBytes() uses the platform default charset.
            byte[] bytes = Base64.encode(u.getBytes(), Base64.NO_WRAP);
            return new String(bytes, StringDecoder3.decode(new byte[]{}, 225));
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 71), StringDecoder3.decode(new byte[]{}, 65), e);
        }
        // On any failure the input comes back unchanged, so callers cannot tell encoded from raw
        // text; a null input ends here and returns null.
        return u;
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, StringDecoder3.decode(new byte[]{}, 122));
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 241), StringDecoder3.decode(new byte[]{}, 223), e);
            // Failure returns the raw string, which may then hold characters that are not
            // URL-safe.
            return s;
        }
    }

    public static String requestUrl(String url) {
        // 通过URL解析出请求参数
        Map<String, String> params = parseQueryParams(url, true);
        String sign = "";
        try {
            sign = RequestSigner.sign(StringDecoder3.decode(new byte[]{}, 17), url, params);
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 249) + sign);
            // The signature is appended under a fixed key and URL-encoded by appendQueryParam.
            return appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 4), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when signing throws; the caller then gets the unsigned URL.
        return url;
    }

    public static String extractValue(Map<String, String> headers, String defaultValue) {
        String headerValue = headers.get(StringDecoder3.decode(new byte[]{}, 122));
        if (headerValue != null) {
            // The first segment is skipped because i starts at 1, so only later segments are
            // searched; with three segments, the second and third are checked and the first
            // matching one wins.
            String[] headSegments = headerValue.split(StringDecoder3.decode(new byte[]{}, 27));
            for (int i = 1; i < headSegments.length; i++) {
                String segment = headSegments[i].trim();
                String[] keyValue = segment.split(StringDecoder3.decode(new byte[]{}, 147));
                // A segment must split into exactly two parts; one with no separator or with extra
                // separators is ignored.
                if (keyValue.length == 2) {
                    if (keyValue[0].equals(StringDecoder3.decode(new byte[]{}, 40))) {
                        return keyValue[1];
                    }
                }
            }
        }
        return defaultValue;
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks until read returns -1; an empty stream yields an empty array.
        // The caller keeps ownership of in and must close it.
        byte[] buffer = new byte[8192];
        try {
            int count = 0;
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, count);
            }
        } finally {
            bos.flush();
        }
        if (bos.toByteArray() != null) {
            return bos.toByteArray();
        } else {
            return new byte[0];
        }
    }

    public static void applySslContext(HttpsURLConnection connection) {
        SSLContext sc;
        try {
            sc = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 236));
            // Null arguments make SSLContext use the default key managers, trust managers and
            // random source.
            sc.init(null, null, null);
            // If any step throws, the exception is swallowed and the connection keeps its previous
            // socket factory.
            connection.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e2) {

        }
    }

    public static String sendMergedRequest(String signUrl1, boolean decode1, String signUrl2, boolean decode2) {
        Map<String, String> params1 = parseQueryParams(signUrl1, decode1);
        Map<String, String> params2 = parseQueryParams(signUrl2, decode2);
        String sign2 = "";

        try {
            if (params1 != null && params2 != null) {
                // On a duplicate key the value from the second URL replaces the first; if either
                // map were null, only the first would be signed.
                params1.putAll(params2);
            }
            sign2 = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 169), signUrl1, params1);
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 126), StringDecoder3.decode(new byte[]{}, 252) + sign2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the signature is returned and nothing is sent; it is "" when signing throws.
        return sign2;
    }

    public static void postRequest(String signUrl, Map<String, String> postParams) {
        String sign = "";
        try {
            sign = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 92), signUrl, postParams);
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 102), StringDecoder3.decode(new byte[]{}, 14) + sign);
            // Mutates the caller's map by adding the signature under a fixed key; on failure the
            // map is left unchanged.
            postParams.put(StringDecoder.decode(new byte[]{}, 221), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        // The decoded marker picks the separator, so a URL that already holds a query gets a
        // different joiner than a bare one. Only the value is URL-encoded, so the key must already
        // be URL-safe.
        if (url.contains(StringDecoder.decode(new byte[]{}, 132))) {
            return url + StringDecoder.decode(new byte[]{}, 120) + key + StringDecoder3.decode(new byte[]{}, 233) + urlEncode(value);
        }
        return url + StringDecoder3.decode(new byte[]{}, 69) + key + StringDecoder.decode(new byte[]{}, 172) + urlEncode(value);
    }

    public static HashMap parseQueryParams(String signUrl, boolean decode) {
        HashMap<String, String> reqParams = new HashMap<>();
        if (TextUtils.isEmpty(signUrl)) {
            return reqParams;
        }
        if (signUrl.contains(StringDecoder3.decode(new byte[]{}, 24))) {
            try {
                // Keeps only the second piece of the split; when the split gives fewer than two
                // pieces, the index error is caught and the result is an empty map.
                signUrl = signUrl.split(StringDecoder3.decode(new byte[]{}, 23))[1];
            } catch (Exception e) {
                e.printStackTrace();
                signUrl = "";
            }
        }
        if (!TextUtils.isEmpty(signUrl) && signUrl.contains(StringDecoder.decode(new byte[]{}, 178))) {
            // String.split takes a regular expression, so these decoded separators are matched as
            // patterns.
            String[] signKeys = signUrl.split(StringDecoder3.decode(new byte[]{}, 13));
            for (String keyVal : signKeys) {
                String[] kv = keyVal.split(StringDecoder3.decode(new byte[]{}, 141));
                // A pair with extra separators keeps only its second piece as the value. Because
                // split drops trailing empty strings, a key with nothing after its separator gives
                // one element and maps to "".
                if (kv.length > 1) {
                    if (TextUtils.isEmpty(kv[1])) {
                        kv[1] = "";
                    }
                    String value = kv[1];
                    if (decode) {
                        try {
                            // If decoding fails, the raw value is stored instead.
                            value = URLDecoder.decode(value, StringDecoder3.decode(new byte[]{}, 127));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A repeated key keeps the value from its last occurrence; an empty piece
                    // between two separators maps key "" to "".
                    reqParams.put(kv[0], value);
                } else if (kv.length == 1) {
                    reqParams.put(kv[0], "");
                }
            }
        } else {
            // No pairs were found, so an empty map is returned after the error is logged.
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 130), StringDecoder3.decode(new byte[]{}, 73));
        }
        return reqParams;
    }

    //处理url中的一些参数
    public static String replacePlaceholders(String signUrl, long ts, int clickArea, float downx, float downxdip, float downy, float downydip, float upx, float upxdip, float upy, float upydip, AdClickExtra adItem, int sType, String sx, String sy, String cn, String nck, String aUrl) {
        String u = signUrl;
        // The five extra tokens are replaced only when sType is 2; otherwise they stay in the URL
        // as written.
        if (sType == 2) {
            if (u.contains(StringDecoder3.decode(new byte[]{}, 36))) {
                String value = urlEncode(String.valueOf(sType));
                u = u.replace(StringDecoder.decode(new byte[]{}, 28), value);
            }
            if (u.contains(StringDecoder3.decode(new byte[]{}, 54))) {
                String value = urlEncode(sx);
                u = u.replace(StringDecoder.decode(new byte[]{}, 125), value);
            }
            if (u.contains(StringDecoder.decode(new byte[]{}, 153))) {
                String value = urlEncode(sy);
                u = u.replace(StringDecoder3.decode(new byte[]{}, 109), value);
            }
            if (u.contains(StringDecoder3.decode(new byte[]{}, 157))) {
                String value = urlEncode(cn);
                u = u.replace(StringDecoder.decode(new byte[]{}, 81), value);
            }
            if (u.contains(StringDecoder.decode(new byte[]{}, 171))) {
                String value = urlEncode(nck);
                u = u.replace(StringDecoder.decode(new byte[]{}, 165), value);
            }
        }
        // Each check uses String.replace, which replaces every occurrence. Later checks also scan
        // text inserted by earlier ones, so the order of these steps matters.
        if (u.contains(StringDecoder.decode(new byte[]{}, 12))) {
            String value = urlEncode(String.valueOf(ts));
            u = u.replace(StringDecoder3.decode(new byte[]{}, 240), value);
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 112))) {
            String value = DeviceInfo.getInstance().getDeviceValue();
            u = u.replace(StringDecoder3.decode(new byte[]{}, 240), value);
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 212))) {
            String value = urlEncode(String.valueOf(clickArea));
            u = u.replace(StringDecoder3.decode(new byte[]{}, 105), value);
        }
        if (u.contains(StringDecoder3.decode(new byte[]{}, 184))) {
            // Coordinates are inserted with String.valueOf and are not URL-encoded; for example,
            // downy 12.5f becomes "12.5" and 3f becomes "3.0".
            String value = String.valueOf(downy);
            u = u.replace(StringDecoder3.decode(new byte[]{}, 149), value);
        }
        if (u.contains(StringDecoder3.decode(new byte[]{}, 128))) {
            String value = String.valueOf(downydip);
            u = u.replace(StringDecoder3.decode(new byte[]{}, 214), value);
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 190))) {
            String value = String.valueOf(downx);
            u = u.replace(StringDecoder.decode(new byte[]{}, 9), value);
        }
        if (u.contains(StringDecoder3.decode(new byte[]{}, 26))) {
            String value = String.valueOf(downxdip);
            u = u.replace(StringDecoder3.decode(new byte[]{}, 157), value);
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 101))) {
            String value = String.valueOf(upx);
            u = u.replace(StringDecoder.decode(new byte[]{}, 22), value);
        }
        if (u.contains(StringDecoder3.decode(new byte[]{}, 82))) {
            String value = String.valueOf(upxdip);
            u = u.replace(StringDecoder.decode(new byte[]{}, 202), value);
        }
        if (u.contains(StringDecoder3.decode(new byte[]{}, 130))) {
            String value = String.valueOf(upy);
            u = u.replace(StringDecoder3.decode(new byte[]{}, 91), value);
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 77))) {
            String value = String.valueOf(upydip);
            u = u.replace(StringDecoder.decode(new byte[]{}, 250), value);
        }
        // With no click extra, the state-style token is filled with the literal "false" and the
        // other adItem tokens are left in place.
        if (adItem != null) {

            if (u.contains(StringDecoder.decode(new byte[]{}, 210))) {
                String value = String.valueOf(adItem.getScene());
                u = u.replace(StringDecoder3.decode(new byte[]{}, 26), value);
            }
            if (u.contains(StringDecoder.decode(new byte[]{}, 221))) {
                String value = String.valueOf(adItem.getSource());
                u = u.replace(StringDecoder3.decode(new byte[]{}, 215), value);
            }
            if (u.contains(StringDecoder.decode(new byte[]{}, 51))) {
                String value = String.valueOf(adItem.getMode());
                u = u.replace(StringDecoder.decode(new byte[]{}, 182), value);
            }
            if (u.contains(StringDecoder3.decode(new byte[]{}, 215))) {
                String value = String.valueOf(adItem.getTarget());
                u = u.replace(StringDecoder3.decode(new byte[]{}, 193), value);
            }
            if (u.contains(StringDecoder.decode(new byte[]{}, 158))) {
                String value = String.valueOf(adItem.getState());
                u = u.replace(StringDecoder.decode(new byte[]{}, 248), value);
            }
        } else {
            if (u.contains(StringDecoder.decode(new byte[]{}, 143))) {
                String value = String.valueOf(false);
                u = u.replace(StringDecoder3.decode(new byte[]{}, 59), value);
            }
        }
        if (u.contains(StringDecoder.decode(new byte[]{}, 146))) {
            // aUrl is inserted without URL-encoding; when it is null or empty, the token stays in
            // the URL.
            if (!TextUtils.isEmpty(aUrl)) {
                u = u.replace(StringDecoder.decode(new byte[]{}, 243), aUrl);
            }
        }
        return u;
    }

    /**
     * 将Map转换为Json字符串
     *
     * @param map Map对象
     * @return 返回Json字符串
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map yields "" rather than "{}".
        if (map == null || map.size() <= 0)
            return "";
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are skipped, so {"a":"1","b":""} becomes
                // {"a":"1"}.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed put discards the whole result and returns "", not a partial
                        // object.
                        return "";
                    }
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    public static String passThrough(String url) {
        // Returns the URL unchanged, with no encoding or signing.
        return url;
    }

    public static byte[] base64Decode(String data) throws IOException {
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is wrapped here so
            // callers handle a single checked IOException.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    // the charset an answer names, else the given one
    public static String decrypt(String charset, String defaultCharset) {
        // For example, decrypt("", "x") and decrypt(null, "x") both return "x".
        return TextUtils.isEmpty(charset) ? defaultCharset : charset;
    }
}
