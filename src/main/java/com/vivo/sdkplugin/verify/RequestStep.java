/*
 * Sends one command through UnionSdkManager that carries the request's token, client id, app key
 * and signature, tagged with the calling activity's package name. handle() returns as soon as the
 * command is sent. Whether the chain continues is decided later by the ResultCallback, not here.
 */
package com.vivo.sdkplugin.verify;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.request.RequestSender;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import encrypted.strings.runtime.codec.text.StringDecoder;
import encrypted.strings.runtime.codec.text.StringDecoder3;

public class RequestStep implements Step {
    @Override
    public void handle(Step.Context2 context) {
        LogUtils.info(StringDecoder.timer(new byte[]{}, 96), StringDecoder3.appContext(new byte[]{}, 168));
        PluginRequest request = (PluginRequest) context;
        // getActivity() must not be null at this point, or this line throws.
        String callerPkgName = request.getActivity().getPackageName();
        RequestSender cmd = new RequestSender();
        HashMap<String, String> params = new HashMap<>();
        String token = request.getToken();
        params.put(StringDecoder.timer(new byte[]{}, 162), token);
        String clientId = request.getClientId();
        params.put(StringDecoder3.appContext(new byte[]{}, 144), clientId);
        String appKey = request.getAppKey();
        params.put(StringDecoder3.appContext(new byte[]{}, 3), appKey);
        String signature = request.getSignature();
        params.put(StringDecoder3.appContext(new byte[]{}, 253), signature);
        // Parameters are attached before sending so the command carries them.
        cmd.setParams(params);
        // The callback holds the request so it can continue the chain or report failure once the
        // result arrives.
        UnionSdkManager.getInstance().sendCommandWithListener(cmd, new ResultCallback(this, request), callerPkgName);
    }
}
