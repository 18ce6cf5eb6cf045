/*
 * Turns the integer result of the verification command into one of three outcomes. Code 0 calls
 * request.proceed() to continue the chain. Code -500 opens a client activity, using the same
 * parameter shape as CheckStep: request code 1002 plus one extra pair appended to a decoded URL.
 * Any other code is passed to the request's callback through verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.command.CommandListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import encrypted.strings.runtime.codec.text.StringDecoder;
import encrypted.strings.runtime.codec.text.StringDecoder3;

public class ResultCallback implements CommandListener {
    public final RequestStep outer;
    /**
     * The same object serves as the chain context, the activity source and the failure callback.
     */
    public final PluginRequest request;

    public ResultCallback(RequestStep outer, PluginRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            request.proceed();
        } else if (code == -500) {
            Activity activity = request.getActivity();
            HashMap<String, String> params = new HashMap<String, String>();
            String req = String.valueOf(1002);
            String requestKey = StringDecoder.timer(new byte[]{}, 133);
            params.put(requestKey, req);
            String extraKey = StringDecoder3.appContext(new byte[]{}, 190);
            params.put(extraKey, StringDecoder3.appContext(new byte[]{}, 115));
            String jumpUrl = StringDecoder.timer(new byte[]{}, 2);
            JumpUtils.jumpToClientActivity(activity,
                    UrlUtils.appendParams(jumpUrl, params),
                    activity.getPackageName(), params);
        } else {
            // The raw code is passed through unchanged, so a result of 3 becomes verifyFailed(3).
            // getCallback() must return a non-null callback here.
            request.getCallback().verifyFailed(code);
        }
    }
}
