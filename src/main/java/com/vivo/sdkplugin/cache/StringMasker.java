/*
 * Masks account strings for display, choosing a format by whether Validator sees an e-mail, a
 * phone number or neither, and joining kept characters with fixed filler strings.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.sdkplugin.cache.check.Validator;

import encrypted.strings.runtime.decoder.impl.PrimaryStringDecoder;
import encrypted.strings.runtime.decoder.impl.SecondaryStringDecoder;

public class StringMasker {

    // Hides the middle part of an e-mail address, phone number or other account string.
    public static String maskNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (Validator.isValidEmail(number)) {
            String[] parts = number.split(SecondaryStringDecoder.decode(new byte[]{-109}, 211));
            int len = parts[0].length();
            // Keeps up to four leading characters of the local part while always hiding at least
            // three, plus its last character and the domain; a 10-character local part gives
            // showLen min(7, 4) = 4.
            if (len > 3) {
                int showLen = len - 3;
                if (showLen > 4) {
                    showLen = 4;
                }
                number = parts[0].substring(0, showLen)
                        + PrimaryStringDecoder.decode(new byte[]{}, 187)
                        + parts[0].substring(parts[0].length() - 1)
                        + PrimaryStringDecoder.decode(new byte[]{}, 9)
                        + parts[1];
            }
        } else if (Validator.isValidPhone(number)) {
            // Keeps the first three characters and everything from index 7 on, so an 11-character
            // number keeps its last four.
            number = number.substring(0, 3)
                    + PrimaryStringDecoder.decode(new byte[]{}, 13)
                    + number.substring(7);
        } else {
            int len = number.length();
            if (len > 3) {
                int showLen = len - 3;
                if (showLen > 4) {
                    showLen = 4;
                }
                number = number.substring(0, showLen)
                        + SecondaryStringDecoder.decode(new byte[]{}, 7)
                        + number.substring(number.length() - 1);
            } else if (len == 3) {
                // Three characters keep only the first and last, two keep just the first, and a
                // single character is returned unchanged.
                number = number.substring(0, 1)
                        + PrimaryStringDecoder.decode(new byte[]{}, 193)
                        + number.substring(number.length() - 1);
            } else if (len == 2) {
                number = number.substring(0, 1)
                        + SecondaryStringDecoder.decode(new byte[]{55}, 29);
            }
        }
        return number;
    }
}
