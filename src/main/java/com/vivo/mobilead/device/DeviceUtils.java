/*
 * Answers device-vendor questions for the rest of the SDK by comparing android.os.Build fields
 * against names produced at run time by the StringDecoder helpers, and by testing whether given
 * system properties are set. getSystemProperty is the shared reflective reader that the property
 * checks build on, so they inherit its rule that a failed lookup reads as an empty string. Every
 * method is static and keeps no state, so no call order is needed. Each check re-reads Build and
 * re-decodes its names on every call.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import stringcodec.core.internal.text.decode.StringDecoder;
import stringcodec.core.internal.text.decode.StringDecoder3;

/**
 * Vendor checks based on Build fields and system properties; the compared names are stored encoded.
 */
public final class DeviceUtils {

    // Reads a system property through reflection; returns "" when it is missing or the lookup fails.
    public static String getSystemProperty(String propName, String defaultValue) {
        // Starts as null so the return line maps both a failed lookup and a null result from the
        // invoked method to "".
        String value = null;
        try {
            // The target class and method name come from decoder calls, so the lookup works only
            // if they yield a loadable class with a public method taking two String arguments.
            Class<?> clazz = Class.forName(StringDecoder.timer(new byte[]{}, 125));
            String getMethodName = StringDecoder3.appContext(new byte[]{}, 239);

            Method getString = clazz.getMethod(getMethodName, String.class, String.class);
            // The class object is passed as the receiver, which reflection ignores for a static
            // method; defaultValue is handed through and comes back when the property is unset.
            value = (String) getString.invoke(clazz, propName, defaultValue);
        } catch (Exception e) {
            // Any reflection failure (class not found, no such method, invocation error) is logged
            // with its exception and swallowed, never rethrown to the caller.
            DebugLog.log(StringDecoder.timer(new byte[]{}, 49) + e);
            value = null;
        }
        return value == null ? "" : value;
    }

    /**
     * True when either the manufacturer or the brand matches, compared ignoring case; one field
     * alone is enough.
     */
    public static boolean isVendorOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 110))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 7));
    }

    public static boolean hasPropertyOne() {
        // Passing "" as the default means an unset property and a failed lookup both read as
        // empty, so this is true only for a property with a non-empty value.
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder3.appContext(new byte[]{}, 244), ""));
    }

    public static boolean isVendorTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 228))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 68))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 163));
    }

    public static boolean isVendorThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 150))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 240))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 10));
    }

    public static boolean isVendorFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 96))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 122))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.timer(new byte[]{}, 13));
    }

    public static boolean hasPropertyTwo() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder3.appContext(new byte[]{}, 33), ""));
    }

    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 15))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 216));
    }

    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 122))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 25));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 211))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 188));
    }

    public static boolean isVendorWithProperty() {
        // The property is read only when none of the three name tests match, because ||
        // short-circuits; the second term calls the decoder with the same arguments as the brand
        // test in isVendorOne.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 185)) ||
               Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 7)) ||
               Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 92)) || !TextUtils.isEmpty(getSystemProperty(StringDecoder3.appContext(new byte[]{}, 0), ""));
    }

    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 2))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 57));
    }

    public static boolean isManufacturerMatch() {
        String mf = Build.MANUFACTURER;
        // Guards the lower-casing below: an empty manufacturer could never satisfy the tests, and
        // a null one would throw on toLowerCase.
        if (TextUtils.isEmpty(mf)) {
            return false;
        }

        // Looser than the equality checks elsewhere: after lower-casing, the manufacturer matches
        // if it contains the first fragment anywhere or begins with the second, so a name with
        // extra text around the fragment still counts.
        if (mf.toLowerCase().contains(StringDecoder.timer(new byte[]{}, 21)) ||
        mf.toLowerCase().startsWith(StringDecoder3.appContext(new byte[]{}, 228))) {
            return true;
        }

        return false;
    }

    public static boolean isVendorTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 184))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 12))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 215));
    }

    public static boolean isVendorEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 141))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.appContext(new byte[]{}, 240));
    }
}
