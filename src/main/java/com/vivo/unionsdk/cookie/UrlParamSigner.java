/*
 * Turns the values of a parameter map into a signature string. signParams gathers the map's values
 * with collectValues, URL-decoding each; signList sorts them and passes them to signValues, which
 * joins them, strips four-byte UTF-8 sequences with removeFourByteChars, hashes the text with
 * Wave.waveStringNet and URL-encodes a decoded prefix plus that long. Keys never enter the
 * signature, only values.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class UrlParamSigner {
    
    private static String signList(Context context, ArrayList params) {
        String signature = "";
        // A null or empty list yields an empty signature without calling Wave.
        if (params == null || params.size() <= 0) {
            return signature;
        }
        
        // Sorting in String natural order makes the result independent of HashMap iteration order;
        // values "b", "a" are signed as "a", "b".
        Collections.sort(params);
        String[] sortedArray = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            sortedArray[i] = (String) params.get(i);
        }
        // The cast passes the array as the varargs array itself, so each value is its own element
        // rather than one nested Object.
        return signValues(context, (Object[]) sortedArray);
    }

    public static String signParams(Context context, HashMap paramMap) {
        if(paramMap == null){
            // The new Throwable lets the log record the call stack of the null-map call.
            LogUtils.error(StringDecoder.decode(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 63), new Throwable());
            return "";
        }
       ArrayList decodedValues = collectValues(paramMap, true);
       return signList(context, decodedValues);
    }

    private static String signValues(Context context, Object... input) {
        if (context == null || input == null) {
            LogUtils.error(StringDecoder3.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 120));
            return "";
        }
        try {
            StringBuffer buffer = new StringBuffer();
            if (input != null) {
                for (Object item : input) {
                    if (item == null) {
                        item = "";
                    }
                    // The separator precedes every item, the first included, so values a and b
                    // join as separator, a, separator, b; a null item adds only the separator.
                    buffer.append(StringDecoder.decode(new byte[]{}, 120));
                    buffer.append(item.toString());
                }
            }
            String sanitized = removeFourByteChars(buffer.toString());
            long signature = Wave.waveStringNet(sanitized);
            // An unknown charset name lands in the catch, which returns an empty string.
            String result = URLEncoder.encode(StringDecoder.decode(new byte[]{}, 236) + signature, StringDecoder.decode(new byte[]{}, 68));
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // Drops four-byte UTF-8 sequences from the encoded string
    private static String removeFourByteChars(String input) {
        try {
            List<Byte> byteList = new ArrayList<>();
            // If this charset name is unsupported, the catch logs and returns an empty string,
            // which signValues then hashes as if it were the input.
            byte[] bytes = input.getBytes(StringDecoder.decode(new byte[]{}, 78));
            int length = bytes.length;
            for (int idx = 0; idx < length; idx++) {
                byte b = bytes[idx];
                // (b & 248) == 240 matches a 11110xxx lead byte; the lead and the next three bytes
                // are skipped together through idx += 3 plus the loop step, while a lead with
                // fewer than four bytes left is kept.
                if ((b & 248) == 240 && length - idx >= 4) {
                   idx += 3; 
                } else {
                    byteList.add(b);
                }
            }
            byte[] cleaned = new byte[byteList.size()];
            for (int k = 0; k < cleaned.length; k++) {
                cleaned[k] = byteList.get(k);
            }
            String result = new String(cleaned, StringDecoder3.decode(new byte[]{}, 185));
            return result;
        } catch (Exception e) {
            LogUtils.error(StringDecoder3.decode(new byte[]{}, 34), e.getMessage(), new Throwable());
            return "";
        }
    }

    private static ArrayList collectValues(HashMap<String, String> paramMap, boolean decode) {
        ArrayList values = new ArrayList();
        if (paramMap == null || paramMap.isEmpty()) {
            return values;
        } else {
            Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String value = (String) entry.getValue();
                // Null values become empty strings, so sorting and joining never meet null.
                if (value == null) {
                    value = "";
                }
                if (decode) {
                    try {
                        // Decoding turns '+' into a space and %XX escapes into characters; an
                        // unsupported charset leaves the value undecoded, while a malformed escape
                        // throws IllegalArgumentException out to the caller of signParams.
                        value = URLDecoder.decode(value, StringDecoder3.decode(new byte[]{}, 87));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
            return values;
        }
    }
}
