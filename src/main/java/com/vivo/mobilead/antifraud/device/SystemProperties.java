/*
 * Collects selected system properties into a map keyed by property name, using a getter found by
 * reflection on a class loaded through Context's class loader. Six keys are always queried, and
 * five more when includeWideKeys is true. Each key and the class and method names come from
 * StringUtils.decodeString.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stringguard.runtime.core.codec.impl.TextDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;
import com.vivo.mobilead.antifraud.support.StringUtils;

public final class SystemProperties {

    // Reads a set of system properties through a reflectively loaded getter; empty values are skipped.
    public static HashMap<String, String> getSystemProperties(boolean includeWideKeys) {
        HashMap<String, String> map = new HashMap<>();
        try {
            ClassLoader loader = Context.class.getClassLoader();
            // A failure to load the class or find the method returns an empty map.
            Class<?> clazz = loader.loadClass(StringUtils.decodeString(StringDecoder.decode(new byte[]{}, 76)));
            Class<?>[] params = new Class[]{String.class};
            Method method = clazz.getMethod(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 241)), params);
            method.setAccessible(true);
            List<String> basic = new ArrayList<>();
            basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 60)));
            basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 74)));
            basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 186)));
            basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 196)));
            basic.add(StringUtils.decodeString(StringDecoder.decode(new byte[]{}, 153)));
            basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 80)));
            // With includeWideKeys the map holds at most 11 entries, otherwise at most 6.
            if (includeWideKeys) {
                basic.add(StringUtils.decodeString(StringDecoder.decode(new byte[]{}, 212)));
                basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 53)));
                basic.add(StringUtils.decodeString(StringDecoder.decode(new byte[]{}, 49)));
                basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 133)));
                basic.add(StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 236)));
            }
            for (String key : basic) {
                // An exception on one key stops the loop, so the map keeps only the keys read
                // before it.
                String value = (String) method.invoke(clazz, key);
                if (value != null && !value.isEmpty()) {
                    map.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
