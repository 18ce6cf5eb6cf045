/*
 * Command callback with code 50202 that, when its flag is true, reads an account and a status
 * parameter and logs them. It parses the status as an integer and reports the result through
 * notifyCommandListener. A false flag does nothing.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import encoded.strings.codec.runtime.decoder.StringDecoder;
import encoded.strings.codec.runtime.decoder.StringDecoder3;

public class ReportCallback extends Callback {

    public ReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (success) {
            // 103 is reported when an error escapes, 104 when parsing fails
            int returnCode = 103;
            try {
                String account = getParam(StringDecoder3.decode(new byte[]{}, 153));
                String status = getParam(StringDecoder.decode(new byte[]{}, 38));
                LogUtils.logInfo(StringDecoder3.decode(new byte[]{}, 107), StringDecoder3.decode(new byte[]{}, 31) + account + StringDecoder3.decode(new byte[]{}, 188) + status);
                // Integer.valueOf throws for a null, empty or non-numeric status. For example,
                // "abc" reports 104, while "0" reports 0.
                returnCode = Integer.valueOf(status);
            } catch (Exception e) {
                returnCode = 104;
                LogUtils.logWarn(StringDecoder3.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 71) + e);
            } finally {
                // Running in finally means every call with a true flag notifies the listener
                // exactly once, whatever the parse result.
                UnionSdkManager.getInstance().notifyCommandListener(returnCode);
            }
        }
    }
}
