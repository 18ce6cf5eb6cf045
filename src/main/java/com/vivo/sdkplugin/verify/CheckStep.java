/*
 * Asks AuthManager whether the installed app supports a capability named by a decoded key and, if
 * it does, calls context.proceed(). If it does not, it opens a client activity instead and never
 * calls proceed(), so the chain stops here. The jump builds a string map holding request code 1002
 * and one extra pair, appends it to a decoded URL, and passes the same map again. The context must
 * be a PluginRequest, because the jump needs its activity.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay3.AuthManager;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import encrypted.strings.runtime.codec.text.StringDecoder;
import encrypted.strings.runtime.codec.text.StringDecoder3;

public class CheckStep implements Step {

    private void launchClientActivity(Step.Context2 context) {
        // Any Context2 that is not a PluginRequest throws ClassCastException on this cast.
        Activity activity = ((PluginRequest) context).getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        String req = String.valueOf(1002);
        String requestKey = StringDecoder.timer(new byte[]{}, 179);
        params.put(requestKey, req);
        String extraKey = StringDecoder.timer(new byte[]{}, 80);
        params.put(extraKey, StringDecoder3.appContext(new byte[]{}, 83));
        String jumpUrl = StringDecoder3.appContext(new byte[]{}, 155);
        // The parameters go into the URL query and are also passed as a separate map.
        JumpUtils.jumpToClientActivity(activity,
                UrlUtils.appendParams(jumpUrl, params),
                activity.getPackageName(), params);
    }

    @Override
    public void handle(Step.Context2 context) {
        LogUtils.info(StringDecoder3.appContext(new byte[]{}, 11), StringDecoder.timer(new byte[]{}, 8));
        boolean result = AuthManager.getInstance().checkApkAbility2(StringDecoder3.appContext(new byte[]{}, 26));
        if (result) {
            LogUtils.info(StringDecoder.timer(new byte[]{}, 124), StringDecoder.timer(new byte[]{}, 118));
            context.proceed();
        } else {
            LogUtils.info(StringDecoder3.appContext(new byte[]{}, 137), StringDecoder3.appContext(new byte[]{}, 188));
            // No proceed() call follows on this path, so later steps run only if something else
            // resumes the chain.
            launchClientActivity(context);
        }
    }
}
