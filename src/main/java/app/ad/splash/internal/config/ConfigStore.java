package app.ad.splash.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two-part-key store: a value lives under (key, group) in the shared preferences named after the group.
 * MainApplication calls init.
 */
public final class ConfigStore {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs(String group) {
        return context.getSharedPreferences("config_store" + group, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, String group, long value) {
        prefs(group).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String group, String value) {
        prefs(group).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, String group) {
        return prefs(group).getBoolean(key, false);
    }

    public static long getLong(String key, String group, long defaultValue) {
        return prefs(group).getLong(key, defaultValue);
    }

    public static String getString(String key, String group, String defaultValue) {
        return prefs(group).getString(key, defaultValue);
    }
}
