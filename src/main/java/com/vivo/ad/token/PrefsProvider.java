/*
 * Holds one SharedPreferences instance for the process, opened in private mode on first request
 * using double-checked locking on a volatile field; the Context from the first call decides it,
 * and later Contexts are ignored.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import protection.core.runtime.text.decode.StringDecoder3;

public class PrefsProvider {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context app) {
        if (prefs == null) {
            synchronized (PrefsProvider.class) {
                if (prefs == null) {
                    prefs = app.getSharedPreferences(StringDecoder3.appContext(new byte[]{}, 177), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
