/*
 * Holds the remote config and device ids as strings in a private SharedPreferences file; writes go
 * through apply, so they return before the disk write finishes.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the remote config and the device ids.
 */
public class DeviceInfoStore {
    private static final String PREFS = "union_sdk_config";
    private final SharedPreferences prefs;

    public DeviceInfoStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public String getValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putAll(Map map) {
        // One editor for the whole map, so all entries are committed by a single apply.
        SharedPreferences.Editor editor = prefs.edit();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Keys and values pass through String.valueOf, e.g. Integer 5 is stored as "5"; a null
            // value makes putString remove that key.
            editor.putString(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        editor.apply();
    }
}
