/*
 * Stores the channel id and its verify state in one private SharedPreferences file; each from call
 * builds a new wrapper, but all wrappers read and write that same file.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the channel id and its verify state.
 */
public class SdkPreferences {
    private static final String PREFS = "union_sdk_channel";
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        // Keeps the application context rather than the caller's, so the wrapper holds no
        // activity.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SdkPreferences from(Context context) {
        return new SdkPreferences(context);
    }

    public String getChannel() {
        // Empty string until a channel has been saved.
        return prefs.getString("channel", "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getState() {
        // 0 until a state has been saved.
        return prefs.getInt("state", 0);
    }

    public void saveState(int state) {
        prefs.edit().putInt("state", state).apply();
    }
}
