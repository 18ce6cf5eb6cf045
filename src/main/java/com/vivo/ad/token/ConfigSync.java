/*
 * Issues a new random token and, on a background thread, passes it to a content provider whose
 * JSON reply supplies soft and hard refresh intervals for TokenStore. generateToken saves the
 * token before queuing performSync, so callers get it at once; a missing or broken reply is only
 * logged.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import protection.core.runtime.text.decode.StringDecoder;
import protection.core.runtime.text.decode.StringDecoder3;

public class ConfigSync {

    /**
     * Created lazily by generateToken and then reused; with at most one thread and an unbounded
     * queue, submitted syncs run one after another.
     */
    private static ExecutorService executor;

    public static void syncConfig(Context context, String token, TokenStore store) {
        performSync(context, token, store);
    }


    private static void performSync(Context context, String token, TokenStore store) {
        boolean success = true;
        try {
            // Looks up the provider by URI and calls it with the token in the extras; an exception
            // here reaches the outer catch and marks the sync as failed.
            Uri uri = Uri.parse(StringDecoder3.appContext(new byte[]{}, 39));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.timer(new byte[]{}, 90), token);
            Bundle result = context.getContentResolver().call(uri, StringDecoder3.appContext(new byte[]{}, 13), null, extras);
            // A null reply or an empty payload sets success to false before returning, so the
            // finally block still logs the failure notice.
            if (result == null) {
                success = false;
                return;
            }
            String json = result.getString(StringDecoder3.appContext(new byte[]{}, 85));
            String tag = StringDecoder.timer(new byte[]{}, 51);
            DebugLog.logInfo(tag, StringDecoder.timer(new byte[]{}, 15) + json);
            if (TextUtils.isEmpty(json)) {
                success = false;
                return;
            }
            // Failures while handling a received response are logged without the failure notice below.
            try {
                try {
                    JSONObject obj = new JSONObject(json);
                    int code = obj.optInt(StringDecoder.timer(new byte[]{}, 219));
                    String message = obj.optString(StringDecoder.timer(new byte[]{}, 145));
                    // Both intervals default to -1 when absent, which saveIntervals treats as
                    // keeping the stored value.
                    long softExpiry = obj.optLong(StringDecoder3.appContext(new byte[]{}, 37), -1);
                    long hardExpiry = obj.optLong(StringDecoder.timer(new byte[]{}, 209), -1);
                    store.saveIntervals(softExpiry, hardExpiry);
                    String logTag = StringDecoder3.appContext(new byte[]{}, 183);
                    DebugLog.logInfo(logTag, StringDecoder3.appContext(new byte[]{}, 99) + code + StringDecoder3.appContext(new byte[]{}, 242) + message +
                            StringDecoder.timer(new byte[]{}, 16) + softExpiry + StringDecoder3.appContext(new byte[]{}, 165) + hardExpiry);
                } catch (JSONException e) {
                    DebugLog.logError(StringDecoder.timer(new byte[]{}, 232), StringDecoder3.appContext(new byte[]{}, 150), e);
                }
            } catch (Exception e) {
                DebugLog.logError(StringDecoder3.appContext(new byte[]{}, 46), StringDecoder3.appContext(new byte[]{}, 232), e);
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder3.appContext(new byte[]{}, 46), StringDecoder3.appContext(new byte[]{}, 232), e);
            success = false;
        } finally {
            if (!success) {
                DebugLog.logInfo(StringDecoder3.appContext(new byte[]{}, 162), StringDecoder3.appContext(new byte[]{}, 112));
            }
        }
    }

    public static String generateToken(Context context, TokenStore store, long now) {
        // The token is the decimal text of a random int passed through Math.abs; it is saved with
        // the given time before the sync starts, so a failed sync still leaves a token.
        String token = Integer.toString(Math.abs(new Random().nextInt()));
        store.saveToken(token, now);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        // The sync runs asynchronously and is not awaited, so the returned token never depends on
        // its outcome.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                syncConfig(context, token, store);
            }
        });
        return token;
    }
}
