/*
 * Turns a finished real-name query into exactly one call on the game's callback. A load error, or
 * a result of the wrong type, goes to the failure call instead.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * Hands the real-name answer to the game: status 1 is real-named, the detail is the age.
 */
public class RealNameResponseListener implements DataLoadListener {
    public final UnionSdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameResponseListener(UnionSdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // A result of another type, or a missing callback, is handled as a failure. With a null
        // callback the failure path does nothing.
        if (!(result instanceof RealNameInfoResult) || callback == null) {
            onDataLoadFailed(null);
            return;
        }
        RealNameInfoResult info = (RealNameInfoResult) result;
        int age;
        try {
            // The detail can be any Object, so it is parsed from its string form: "18" gives 18,
            // while null (read as "null") or "abc" falls back to 0.
            age = Integer.parseInt(String.valueOf(info.getDetail()));
        } catch (NumberFormatException e) {
            age = 0;
        }
        // The status is compared by its string form, so both the number 1 and the string "1" count
        // as real-named.
        callback.onGetRealNameInfoSucc("1".equals(String.valueOf(info.getStatus())), age);
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        if (callback != null) {
            callback.onGetRealNameInfoFailed();
        }
    }
}
