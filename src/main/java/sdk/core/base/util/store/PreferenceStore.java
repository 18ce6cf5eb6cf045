package sdk.core.base.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The app's key-value store (shared preferences of the held context). A value stored under the
 * key with another type reads as the default, as MMKV does, instead of throwing.
 */
public final class PreferenceStore {

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("app_store", Context.MODE_PRIVATE);
    }

    private static Object get(String key) {
        return prefs().getAll().get(key);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
