/*
 * Converts between a string map and a query string. buildQuery URL-encodes each non-empty name and
 * value, joins the pairs with decoded separators and encodes the joined text again. parseQuery
 * takes the text after the first decoded marker, splits it into pairs and keeps them in insertion
 * order, rejecting repeated keys.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stringguard.runtime.core.decode.text.StringDecoder;
import stringguard.runtime.core.decode.text.StringDecoder3;

public final class QueryCodec {

    /**
     * Pairs follow the map's key iteration order; an empty name or value is left as is, and a null
     * value is appended as the text null.
     */
    public static String buildQuery(Map<String, String> buildParams) throws UnsupportedEncodingException {
        List<String> paramsList = new ArrayList<>(buildParams.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            String paramName = paramsList.get(i);
            String paramValue = buildParams.get(paramName);
            if (!TextUtils.isEmpty(paramName)) {
                paramName = URLEncoder.encode(paramName, StringDecoder.timer(new byte[0], 255));
            }
            if (!TextUtils.isEmpty(paramValue)) {
                paramValue = URLEncoder.encode(paramValue, StringDecoder.timer(new byte[0], 234));
            }
            // The last pair gets no trailing delimiter: for three entries, pairs 0 and 1 end with
            // the delimiter and pair 2 does not.
            if (i == paramsList.size() - 1) {
                sb.append(paramName);
                sb.append(StringDecoder3.appContext(new byte[0], 94));
                sb.append(paramValue);
            } else {
                sb.append(paramName);
                sb.append(StringDecoder3.appContext(new byte[0], 27));
                sb.append(paramValue);
                sb.append(StringDecoder.timer(new byte[0], 115));
            }
        }
        // The whole joined string is encoded once more, so the separators themselves appear
        // encoded in the result.
        return URLEncoder.encode(sb.toString(), StringDecoder.timer(new byte[0], 66));
    }

    /**
     * Parses the part after the separator into an ordered map; returns null on malformed input.
     */
    public static Map<String, String> parseQuery(String buildQuery) {
        String[] valuePairs;
        String encodedQuery = null;
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(buildQuery)) {
            return params;
        }
        // Splitting with limit 2 cuts only at the first match; without the marker the result stays
        // an empty map. String.split reads each decoded separator as a regular expression.
        if (buildQuery.contains(StringDecoder3.appContext(new byte[0], 6))
                && (valuePairs = buildQuery.split(StringDecoder3.appContext(new byte[0], 230), 2)) != null && 2 == valuePairs.length) {
            encodedQuery = valuePairs[1];
        }
        if (!TextUtils.isEmpty(encodedQuery)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(encodedQuery);
                scanner.useDelimiter(StringDecoder.timer(new byte[0], 73));
                while (scanner.hasNext()) {
                    String[] keyvalue = scanner.next().split(StringDecoder3.appContext(new byte[0], 191), 2);
                    if (keyvalue.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.timer(new byte[0], 117), -1000);
                    }
                    String key = keyvalue[0];
                    // A piece without the key separator maps to an empty value; values are stored
                    // without URL decoding.
                    String value = keyvalue.length == 1 ? "" : keyvalue[1];
                    // A repeated key aborts the whole parse.
                    if (params.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder3.appContext(new byte[0], 188), -1000);
                    }
                    params.put(key, value);
                }
            } catch (Exception e) {
                // An exception raised while parsing is logged and makes the method return null
                // rather than a partial map.
                SecBoxLog.logError(StringDecoder3.appContext(new byte[0], 102), StringDecoder.timer(new byte[0], 241) + e.getMessage());
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return params;
    }
}
