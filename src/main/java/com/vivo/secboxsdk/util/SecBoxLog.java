/*
 * Thin wrappers over android.util.Log that prefix every tag with a decoded string and return the
 * log call's result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import stringguard.runtime.core.decode.text.StringDecoder3;

public final class SecBoxLog {

    private static String getTag(String tag) {
        // String.valueOf turns a null tag into the text null, so concat never receives null.
        String valueOf = String.valueOf(tag);
        return StringDecoder3.appContext(new byte[0], 107).concat(valueOf);
    }

    public static int logError(String tag, String msg) {
        return Log.e(getTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(getTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(getTag(tag), msg, tr);
    }
}
