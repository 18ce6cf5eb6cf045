/*
 * Logs and starts an AppConfigChecker on the given context only when the SDK manager reports that
 * self-check is enabled.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import protect.strings.strings.decode.decode.StringDecoder3;

public class ScanScheduler {
    public static void scheduleScan(Context context) {
        if (UnionSdkManager.getInstance().isSelfCheck()) {
            LogUtils.info(StringDecoder3.appContext(new byte[0], 148),
                    StringDecoder3.appContext(new byte[0], 59));
            // The checker receives a single null Void argument.
            new AppConfigChecker(context).execute(new Void[]{null});
        }
    }
}
