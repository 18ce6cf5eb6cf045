/*
 * Static format checks that match email and phone strings against regex patterns, compiled on
 * every call. Email first requires non-empty input containing a fixed substring. Phone input goes
 * straight to the matcher, which throws on null.
 */
package com.vivo.sdkplugin.cache.check;

import android.text.TextUtils;

import java.util.regex.Pattern;

import encoded.strings.codec.runtime.decoder.StringDecoder;
import encoded.strings.codec.runtime.decoder.StringDecoder3;

public class Validator {

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email) || (!email.contains(StringDecoder3.decode(new byte[]{73}, 9)))) {
            return false;
        }
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 51));
        return pattern.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 45));
        return pattern.matcher(phone).matches();
    }
}
