/*
 * Process-wide wrapper around one private SharedPreferences file. It holds the last config update
 * time, a channel code, a uuid and boolean flags under arbitrary keys. getInstance creates the
 * instance lazily from the first context it gets and keeps only that context's application
 * context; later contexts are ignored. Writes use apply, so memory changes at once and disk is
 * updated in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent key/value store.
 */
public class ChannelStorage {
    private static final String PREFS = "union_sdk_store";
    private static final String KEY_LAST_UPDATE = "last_update";
    private static final String KEY_CHANNEL_CODE = "channel_code";
    private static final String KEY_UUID = "uuid";
    private static ChannelStorage instance;
    private final SharedPreferences prefs;

    private ChannelStorage(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads racing on first use cannot build two instances.
     */
    public static synchronized ChannelStorage getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStorage(context);
        }
        return instance;
    }

    public void setLastUpdate(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    /** The time the remote config was last stored. */
    public long getCacheDuration() {
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key never stored reads as false.
        return prefs.getBoolean(key, false);
    }

    public boolean checkPackage(String packageName, boolean defaultValue) {
        // Reads a flag stored under the package name itself, and returns defaultValue when none is
        // stored.
        return prefs.getBoolean(packageName, defaultValue);
    }

    public String getChannelCode() {
        // Returns an empty string when no channel code is stored.
        return prefs.getString(KEY_CHANNEL_CODE, "");
    }

    public String getUuid() {
        // Returns an empty string until setUuid has been called.
        return prefs.getString(KEY_UUID, "");
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}
