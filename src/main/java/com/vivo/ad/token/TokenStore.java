/*
 * Reads and writes the token, its timestamp and the soft and hard intervals in one
 * SharedPreferences instance: either the one passed to of, or the process-wide one from
 * PrefsProvider. Writes use apply, so they reach storage asynchronously.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import protection.core.runtime.text.decode.StringDecoder;
import protection.core.runtime.text.decode.StringDecoder3;

public class TokenStore {

    @NonNull
    private SharedPreferences preferences;

    private TokenStore(@NonNull SharedPreferences prefs) {
        this.preferences = prefs;
    }

    public static TokenStore of(Context context, @Nullable SharedPreferences prefs) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            sp = PrefsProvider.getPreferences(context);
        }
        return new TokenStore(sp);
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    /**
     * The default soft interval is 14400, which TokenCache compares against an age in seconds.
     */
    public long getSoftExpiry() {
        return getPrefs().getLong(StringDecoder3.appContext(new byte[]{}, 197), 14400);
    }

    @Nullable
    public String getToken() {
        // Null when no token has been saved, which TokenCache treats as a reason to issue one.
        String token = getPrefs().getString(StringDecoder3.appContext(new byte[]{}, 245), null);
        return token;
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecoder.timer(new byte[]{}, 155), 0L);
    }

    /**
     * Each non-positive value, such as the -1 ConfigSync uses for a missing field, is skipped, and
     * nothing is written when both are non-positive; for example (0, 36000) only updates the hard
     * interval.
     */
    public void saveIntervals(long softExpiry, long hardExpiry) {
        if (softExpiry <= 0 && hardExpiry <= 0) {
            return;
        }
        SharedPreferences.Editor syncEditor = getPrefs().edit();
        if (softExpiry > 0) {
            syncEditor.putLong(StringDecoder3.appContext(new byte[]{}, 164), softExpiry);
        }
        if (hardExpiry > 0) {
            syncEditor.putLong(StringDecoder.timer(new byte[]{}, 172), hardExpiry);
        }
        syncEditor.apply();
    }

    public void setTimestamp(long timestamp) {
        getPrefs().edit().putLong(StringDecoder3.appContext(new byte[]{}, 25), timestamp).apply();
    }

    public long getHardExpiry() {
        return getPrefs().getLong(StringDecoder3.appContext(new byte[]{}, 126), 28800);
    }

    /**
     * Token and time go through one editor, so they are applied together.
     */
    public void saveToken(String token, long now) {
        getPrefs().edit().putString(StringDecoder.timer(new byte[]{}, 176), token).putLong(StringDecoder.timer(new byte[]{}, 90), now).apply();
    }
}
