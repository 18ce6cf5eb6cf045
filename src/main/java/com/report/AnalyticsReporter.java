/*
 * Forwards analytics events to AnalyticsHub with the application from AppContextHolder, turning
 * callers' parameters into string maps on the way. Every path catches Throwable and only prints
 * its stack trace, so callers never see a failure. logEvent is the one method that builds
 * parameters itself: for a single event id it attaches four values read from ConfigHelper, and any
 * other id is sent with no parameters.
 */
package com.report;

import android.text.TextUtils;

import com.config.ConfigHelper;
import com.hi.analytics.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

import sdk.common.text.codec.strings.StringCipher;
import sdk.common.text.codec.strings.StringDecoder;
import sdk.core.common.app.holder.AppContextHolder;

public final class AnalyticsReporter {
    private static boolean ready;

    private AnalyticsReporter() {
    }

    public static void warmUp() {
        boolean wideRange = ready;
    }

    public static void logEvent(String eventId) {
        HashMap<String, String> map;
        try {
            // TextUtils.equals treats two nulls as equal, so a null id is compared like any other.
            // Any id other than the decoded constant is sent bare, and the method returns here.
            if (!TextUtils.equals(eventId, StringCipher.decode(new byte[]{}, 108))) {
                AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), eventId);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        // Each key and value is added in its own try. A failing lookup returns at once, so the
        // parameterised event is sent only when all four pairs were added.
        String firstKey = StringCipher.decode(new byte[]{}, 33);
        try {
            map.put(firstKey, ConfigHelper.getValue(StringDecoder.decode(new byte[]{}, 251)));
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        String secondKey = StringCipher.decode(new byte[]{}, 60);
        try {
            map.put(secondKey, ConfigHelper.getValue(StringCipher.decode(new byte[]{}, 190)));
        } catch (Throwable th2) {
            th2.printStackTrace();
            return;
        }
        String thirdKey = StringDecoder.decode(new byte[]{}, 255);
        try {
            map.put(thirdKey, ConfigHelper.getValue(StringCipher.decode(new byte[]{}, 115)));
        } catch (Throwable th3) {
            th3.printStackTrace();
            return;
        }
        String fourthKey = StringCipher.decode(new byte[]{}, 48);
        try {
            map.put(fourthKey, ConfigHelper.getValue(StringDecoder.decode(new byte[]{}, 75)));
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), eventId, map);
        } catch (Throwable th4) {
            th4.printStackTrace();
        }
    }

    public static void logEventWithParams(String eventId, Map<String, Object> map) {
        try {
            HashMap<String, String> map2 = new HashMap<>();
            if (map != null) {
                for (String str : map.keySet()) {
                    // Concatenating with "" stores each value as text, and a null value becomes
                    // "null". A null map still sends the event, with an empty parameter map.
                    map2.put(str, "" + map.get(str));
                }
            }
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), eventId, map2);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logEventMap(String eventId, HashMap<String, String> hashMap) {
        try {
            // The caller's map is passed as given, with no conversion.
            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getApplication(), eventId, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
