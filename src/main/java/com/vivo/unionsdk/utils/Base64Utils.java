/*
 * Converts strings to and from Base64 with Android's Base64 in DEFAULT mode; if the named charset
 * is unsupported, the input is returned unchanged.
 */
package com.vivo.unionsdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import stringprotect.runtime.internal.decoder.impl.StringDecoder;
import stringprotect.runtime.internal.decoder.impl.TextDecoder;

public class Base64Utils {
    public static String decodeBase64(String content) {
        byte[] bytes = null;
        try {
            bytes = Base64.decode(content.getBytes(TextDecoder.decode(new byte[]{}, 59)), Base64.DEFAULT);
            // The decoded bytes are read with the platform default charset, not the charset named
            // above.
            return new String(bytes);
        } catch (UnsupportedEncodingException e) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 205), TextDecoder.decode(new byte[]{}, 73) + e.toString());
        }
        return content;
    }

    public static String encodeBase64(String content) {
        try {
            // DEFAULT mode wraps the output with line breaks, including a trailing newline.
            return Base64.encodeToString(content.getBytes(StringDecoder.decode(new byte[]{}, 169)), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            LogUtils.d(TextDecoder.decode(new byte[]{}, 177),StringDecoder.decode(new byte[]{}, 140) + e.toString());
        }
        return content;
    }

}
