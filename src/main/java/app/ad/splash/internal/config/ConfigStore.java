/*
 * Values go into one private preferences file under the name group|key; for example, key
 * "progress" in group "g" is stored as "g|progress". init must run before any get or put, because
 * prefs() dereferences the static context.
 */
package app.ad.splash.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two-part-key store: a value lives under (key, group), in one shared preferences file.
 * MainApplication calls init.
 */
public final class ConfigStore {

    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context rather than the one passed in, so an Activity is not
        // retained.
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    private static String name(String key, String group) {
        return group + '|' + key;
    }

    public static void putLong(String key, String group, long value) {
        // apply writes to disk asynchronously, but a read made right after already sees the new
        // value.
        prefs().edit().putLong(name(key, group), value).apply();
    }

    public static void putString(String key, String group, String value) {
        prefs().edit().putString(name(key, group), value).apply();
    }

    /**
     * A missing entry reads as false.
     */
    public static boolean getBoolean(String key, String group) {
        return prefs().getBoolean(name(key, group), false);
    }

    public static long getLong(String key, String group, long defaultValue) {
        return prefs().getLong(name(key, group), defaultValue);
    }

    public static String getString(String key, String group, String defaultValue) {
        return prefs().getString(name(key, group), defaultValue);
    }
}
