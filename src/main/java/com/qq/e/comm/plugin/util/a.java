/*
 * Builds session id strings and reads flags back from them. Three prefix parts are each picked by
 * one random roll against a threshold from settings, then joined to a formatted string of the ids,
 * the current time and ext. a(String) and b(String) test single characters of an id for '1'.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import protect.text.text.crypt.crypt.StringDecoder;
import protect.text.text.crypt.crypt.StringDecoder3;

@SuppressLint("DefaultLocale")
public class a {
    /**
     * Seeded from the clock, so sequences differ between process starts.
     */
    private static final Random a = new Random(System.currentTimeMillis());

    public static String a(String oid, String aid, String ext) {
        String t = String.format(StringDecoder.decode(new byte[]{},46), aid, oid, Long.valueOf(System.currentTimeMillis()), ext);

        // An integer from 0 to 99: nextDouble is in [0,1), scaled and truncated, e.g. 0.357 gives
        // 35.
        int f = (int) (a.nextDouble() * 100.0);

        // The same f is used for all three choices. A threshold T picks the first branch when f <
        // T, i.e. with T% probability. With the defaults 1, 1 and 100, the first two pick their
        // first branch 1% of the time, and the third always does, since f never reaches 100.
        return (f < a(StringDecoder3.decode(new byte[]{},238), 1) ? StringDecoder.decode(new byte[]{},40) : StringDecoder.decode(new byte[]{},247)) + (f < a(StringDecoder.decode(new byte[]{},76), 1) ? StringDecoder3.decode(new byte[]{},208) : StringDecoder.decode(new byte[]{},126))
                + (f < a(StringDecoder.decode(new byte[]{},10), 100) ? StringDecoder3.decode(new byte[]{},105) : StringDecoder.decode(new byte[]{},40)) + t;

    }


    /**
     * Integer setting from GDTADManager's getSM(), or defaultValue when it is unset.
     */
    private static int a(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    /**
     * Null or ids of 3 characters or fewer give false; otherwise true only when index 1 is '1'.
     */
    public static boolean b(String sessionId) {
        return sessionId != null && sessionId.length() > 3 && sessionId.charAt(1) == '1';
    }

    /**
     * Same length rule as b(String), but tests index 2.
     */
    public static boolean a(String sessionId) {
        return sessionId != null && sessionId.length() > 3 && sessionId.charAt(2) == '1';
    }
}
