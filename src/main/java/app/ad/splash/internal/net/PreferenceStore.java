/*
 * Static wrapper over the app's default SharedPreferences. init must run before any get or put,
 * because prefs() builds on the stored context.
 */
package app.ad.splash.internal.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value store of net/ (the app's default shared preferences); MainApplication calls init.
 */
public final class PreferenceStore {

    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context rather than the caller's, so a short-lived component is
        // not held by this static field.
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply commits asynchronously, but a getString right after already sees the new value
        // from memory.
        prefs().edit().putString(key, value).apply();
    }
}
