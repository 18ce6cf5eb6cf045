/*
 * Computes a request signature as the hex digest of three parts joined by "\r": the upper-cased
 * HTTP method, the URL's path, and a canonical query string. The query string lists the parameters
 * sorted by key, with non-empty values URL-encoded, and ends with a fixed suffix, so the same map
 * always yields the same string whatever its iteration order.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class RequestSigner {

    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        // A malformed URL throws here. Only the path is signed; the host and any query already in
        // the URL are left out.
        URL url0 = new URL(url);
        String path = url0.getPath();
        LogUtil.i(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 78),u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 21)+path);


        // method must be non-null, since toUpperCase is called on it.
        return DigestUtil.hexDigest(method.toUpperCase() + "\r" + path+ "\r"+ buildQueryString(params));
    }

    private static String buildQueryString(Map<String, String> queryParams) throws Exception {
        // TreeMap orders the keys, so {b=1, a=2} is written as a before b. A null key would make
        // put throw.
        SortedMap<String, String> params = new TreeMap<>();

        StringBuilder query = new StringBuilder();
        try {
            // URL-encode non-empty values; the sorted map keeps keys in order
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // Null or empty values are kept unencoded. A null value ends up as the text "null"
                // when it is appended by the StringBuilder.
                params.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 39)));
            }

            Set<Map.Entry<String, String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                // The separator goes only between pairs, never before the first one.
                if(query.length() > 0) {
                    query.append(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 151));
                }

                query.append(param.getKey()).append(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 12)).append(param.getValue());
            }

            // The fixed suffix is appended even when the map is empty, so an empty map gives just
            // the suffix.
            query.append(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 126)).append(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 199)).append(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 151)).append(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 128));
            return query.toString();
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown wrapped in a plain Exception, which sign passes on
            // to its caller.
            throw new Exception(e);
        }
    }
}
