/*
 * Reads two device values, but only when a cached capability check passes. isReflectionAvailable
 * loads a class by name, calls one of its no-argument methods and compares the result to a
 * constant, caching the answer. getDeviceProperty then reads a property through a reflectively
 * called lookup and caches it, while getSecureInt queries Settings.Secure on every call. When the
 * check fails, callers get an empty string or -1.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class SystemPropertyReader {
    private static String cachedProperty;
    private static Boolean cachedSupported;

    public static String getDeviceProperty() {
        if (cachedProperty == null) {
            if (isReflectionAvailable()) {
                // If the lookup returns null, cachedProperty stays null, and the read is attempted
                // again on the next call.
                cachedProperty = readSystemProperty(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 147), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 130));
            } else {
                // Caching the empty string stops later calls from redoing this branch.
                cachedProperty = "";
            }
        }
        return cachedProperty;
    }

    private static String readSystemProperty(String key, String fallback) {
        String str = fallback;
        if (!TextUtils.isEmpty(key)) {
            try {
                Class cls = Class.forName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 135));
                str = (String) cls.getDeclaredMethod(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 20), new Class[]{String.class}).invoke(cls, new Object[]{key});
                GDTLogger2.log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 147) + str, new Object[0]);
            } catch (Throwable e) {
                GDTLogger2.log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 92) + e.getMessage());
                // Any failure, including a missing class or method, returns the fallback passed
                // in.
                return str;
            }
        }
        return str;
    }

    public static int getSecureInt() {
        if (isReflectionAvailable()) {
            // Not cached: -1 is the default when the setting is absent, and also the result when
            // the check fails.
            return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 2), -1);
        }
        return -1;
    }

    // Checked once through reflection and cached; any failure counts as false
    public static boolean isReflectionAvailable() {
        if (cachedSupported == null) {
            try {
                Class cls = Class.forName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 254));
                Method declaredMethod = cls.getMethod(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 60), new Class[0]);
                declaredMethod.setAccessible(true);
                // equals is called on the constant, so a null result from invoke gives false
                // rather than an exception.
                cachedSupported = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 93).equals(declaredMethod.invoke(cls, new Object[0]));
            } catch (Exception e) {
                cachedSupported = Boolean.FALSE;
            }
        }
        return cachedSupported.booleanValue();
    }
}
