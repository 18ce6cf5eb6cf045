/*
 * Thin wrappers that read and write typed values in one SharedPreferences file, named by a
 * StringDecoder3 call and opened in mode 0 (private) on GDTADManager's app context. Every call
 * fetches the preferences again, so getAppContext() must be non-null before any use or a
 * NullPointerException follows.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class SpUtils {

    public static boolean getBoolean2(String str, boolean z) {
        return getPrefs().getBoolean(str, z);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static int getInt2(String str, int i) {
        return getPrefs().getInt(str, i);
    }

    public static long getLong2(String str, long j) {
        return getPrefs().getLong(str, j);
    }

    private static SharedPreferences getPrefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(
                StringDecoder3.timer(new byte[0], 157), 0);
    }

    public static String getString2(String str, String str2) {
        return getPrefs().getString(str, str2);
    }

    /**
     * Writes use apply(), which updates memory at once and disk in the background, so an immediate
     * read sees the new value but the write may be lost if the process dies first.
     */
    public static void putBoolean2(String str, boolean z) {
        getEditor().putBoolean(str, z).apply();
    }

    public static void putInt2(String str, int i) {
        getEditor().putInt(str, i).apply();
    }

    public static void putLong2(String str, long j) {
        getEditor().putLong(str, j).apply();
    }

    public static void putString2(String str, String str2) {
        getEditor().putString(str, str2).apply();
    }
}
