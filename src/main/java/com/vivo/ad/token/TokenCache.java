/*
 * Returns the current token, issuing a new one or extending the old one depending on its age
 * measured against the soft and hard intervals read from TokenStore.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import protection.core.runtime.text.decode.StringDecoder;
import protection.core.runtime.text.decode.StringDecoder3;

public class TokenCache {

    public static synchronized String getToken(Context context, SharedPreferences preferences) {

        TokenStore config = TokenStore.of(context, preferences);
        long now = System.currentTimeMillis();
        String reference = config.getToken();
        long anchor = config.getTimestamp();
        // Age is in whole seconds and uses the absolute difference, so a clock moved backwards
        // still counts as elapsed time. With no stored timestamp the anchor is 0, so the age is
        // close to the epoch seconds and exceeds the default hard interval.
        long delta = (long) Math.abs(now - anchor) / 1000;

        if (TextUtils.isEmpty(reference) || delta > config.getHardExpiry()) {
            reference = ConfigSync.generateToken(context, config, now);
            if (DebugLog.enabled) {
                String license = StringDecoder.timer(new byte[]{}, 178) + reference + StringDecoder3.appContext(new byte[]{}, 8) +
                        anchor + StringDecoder.timer(new byte[]{}, 132) + config.getHardExpiry();
                DebugLog.logInfo(StringDecoder3.appContext(new byte[]{}, 81), license);
            }
        } else if (delta > config.getSoftExpiry()) {
            config.setTimestamp(now);
            if (DebugLog.enabled) {
                String license = StringDecoder3.appContext(new byte[]{}, 168) + reference + StringDecoder3.appContext(new byte[]{}, 58) +
                        anchor + StringDecoder.timer(new byte[]{}, 187) + config.getSoftExpiry();
                DebugLog.logInfo(StringDecoder.timer(new byte[]{}, 18), license);
            }
        } else if (DebugLog.enabled) {
            String license = StringDecoder3.appContext(new byte[]{}, 201) + reference + StringDecoder.timer(new byte[]{}, 212)
                    + anchor + StringDecoder.timer(new byte[]{}, 63) + config.getSoftExpiry();
            DebugLog.logInfo(StringDecoder.timer(new byte[]{}, 248), license);
        }
        return reference;
    }
}
