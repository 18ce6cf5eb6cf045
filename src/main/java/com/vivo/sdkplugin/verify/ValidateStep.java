/*
 * Checks the PluginRequest's required fields in a fixed order: token, activity, callback, client
 * id, app key, then signature. Only the first missing field sets a message. If no message is set,
 * it calls proceed(). Otherwise it logs the prefixed message and reports failure code 100 to
 * AuthManager without calling proceed(), so the chain ends.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.pay3.AuthManager;
import com.vivo.unionsdk.utils.LogUtils;

import encrypted.strings.runtime.codec.text.StringDecoder;
import encrypted.strings.runtime.codec.text.StringDecoder3;

public class ValidateStep implements Step {

    @Override
    public void handle(Step.Context2 context) {
        LogUtils.info(StringDecoder.timer(new byte[]{}, 63), StringDecoder.timer(new byte[]{}, 163));
        PluginRequest request = (PluginRequest) context;
        // Starts empty. The test below treats an empty message as success.
        String errorMsg = "";
        // Because this is an else-if chain, a request with an empty token and a null activity
        // reports only the token message.
        if (TextUtils.isEmpty(request.getToken())) {
            errorMsg = StringDecoder.timer(new byte[]{}, 229);
        } else if (request.getActivity() == null) {
            errorMsg = StringDecoder.timer(new byte[]{}, 236);
        } else if (request.getCallback() == null) {
            errorMsg = StringDecoder.timer(new byte[]{}, 169);
        } else if (TextUtils.isEmpty(request.getClientId())){
            errorMsg = StringDecoder.timer(new byte[]{}, 66);
        } else if (TextUtils.isEmpty(request.getAppKey())) {
            errorMsg = StringDecoder.timer(new byte[]{}, 78);
        } else if (TextUtils.isEmpty(request.getSignature())) {
            errorMsg = StringDecoder.timer(new byte[]{}, 116);
        }

        if (TextUtils.isEmpty(errorMsg)) {
            LogUtils.warn(StringDecoder3.appContext(new byte[]{}, 64), StringDecoder3.appContext(new byte[]{}, 133));
            context.proceed();
        } else {
            // The prefix is added only on failure, after the specific message is chosen.
            errorMsg = StringDecoder.timer(new byte[]{}, 124) + errorMsg;
            LogUtils.warn(StringDecoder.timer(new byte[]{}, 142), errorMsg);
            // Failure goes to AuthManager with the fixed code 100, not to the request's own
            // callback.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
