/*
 * Lazily created singleton over a private SharedPreferences file holding the last pay time, a
 * screen width and height, and an account key. The first context it is given fixes the instance,
 * and writes go through apply.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last pay time, the screen size and the account key.
 */
public class PayRecordStore {
    private static final String PREFS = "union_sdk_pay";
    private static PayRecordStore instance;
    private final SharedPreferences prefs;

    private PayRecordStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PayRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new PayRecordStore(context);
        }
        return instance;
    }

    /** The last pay time, as text. */
    public String getRecord() {
        // A time never stored reads as 0, so this returns "0".
        return String.valueOf(prefs.getLong("last_time", 0L));
    }

    public void setLastTime(long time) {
        prefs.edit().putLong("last_time", time).apply();
    }

    public int[] getScreenSize() {
        // Returns width then height; both are 0 until setScreenSize has been called.
        return new int[]{prefs.getInt("width", 0), prefs.getInt("height", 0)};
    }

    public void setScreenSize(int width, int height) {
        prefs.edit().putInt("width", width).putInt("height", height).apply();
    }

    public String getAccountKey() {
        // Returns an empty string when no account key is stored.
        return prefs.getString("account_key", "");
    }
}
