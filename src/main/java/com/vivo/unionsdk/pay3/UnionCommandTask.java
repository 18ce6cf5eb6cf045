/*
 * Forwards a requestId and params command through the command channel once the manager is ready. A
 * version code of at most 640 for the package named by an encoded string, which includes 0 and
 * negatives, answers the callback immediately with a fixed encoded result and empty data, and
 * nothing is registered. Otherwise the callback is stored in the manager's registry under
 * requestId, then a VivoUnionCommand carrying requestId and params is sent with the context's
 * package name.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.AppUtils;

import encoded.strings.runtime.decode.support.StringDecoder;
import encoded.strings.runtime.decode.support.StringDecoder3;

/**
 * UnionSdkManager内Command接口调用
 */
public class UnionCommandTask implements Runnable {
    public final VivoCallback callback;
    public final Context context;
    public final UnionSdkManager manager;
    public final String params;
    public final String requestId;

    public UnionCommandTask(UnionSdkManager manager, Context context, VivoCallback callback, String requestId, String params) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (UnionSdkManager.checkReadyWithToast(this.manager)) {
            int versionCode = AppUtils.getVersionCode(this.context, StringDecoder.timer(new byte[0], 103));
            // Unlike RealNameInfoTask, 640 itself and values of 0 or below are rejected here; for
            // example 641 proceeds.
            if (versionCode <= 640) {
                this.callback.onCallbackResult(this.requestId, StringDecoder3.appContext(new byte[0], 5), "");
                return;
            }
            // Registration happens before sending, so the entry under requestId exists before the
            // command leaves.
            UnionSdkManager.getCallbackRegistry(this.manager).put(this.requestId, this.callback);
            VivoUnionCommand cmd = new VivoUnionCommand();
            cmd.setCommandParams(this.requestId, this.params);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        }
    }
}
