/*
 * Reads and writes booleans and strings in the private shared-preferences file preference_store.
 * The file is fetched on every call from the context in AppHolder's config, so AppHolder must be
 * configured before the first call.
 */
package app.core.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.base.config.AppHolder;

/**
 * The app's own key/value store, in the context the start gave AppHolder.
 */
public class PreferenceStore {
    private static final String PREFS = "preference_store";

    private static SharedPreferences prefs() {
        return AppHolder.getConfig().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
