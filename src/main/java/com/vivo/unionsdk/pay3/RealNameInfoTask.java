/*
 * Requests real-name info for the given activity through the command channel once the manager is
 * ready. It first stores the callback on the manager, then reads the version code of a package
 * named by an encoded string. Versions from 1 to 639 fail the callback at once and clear it; any
 * other value, including 0 or less, sends a GetRealNameInfoCommand under the activity's package
 * name while the callback stays stored.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.AppUtils;

import encoded.strings.runtime.decode.support.StringDecoder;

/**
 * UnionSdkManager内RealNameInfo接口调用
 */
public class RealNameInfoTask implements Runnable {
    public final Activity activity;
    public final VivoRealNameInfoCallback callback;
    public final UnionSdkManager manager;

    public RealNameInfoTask(UnionSdkManager manager, VivoRealNameInfoCallback callback, Activity context) {
        this.manager = manager;
        this.callback = callback;
        this.activity = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (UnionSdkManager.checkReadyWithToast(this.manager)) {
            UnionSdkManager.setRealNameInfoCallback(this.manager, this.callback);
            int versionCode = AppUtils.getVersionCode(this.activity, StringDecoder.timer(new byte[0], 39));
            // For example, 639 fails immediately, while 640 and 0 both go on to send the command.
            if (versionCode > 0 && versionCode < 640) {
                // The callback is read back from the manager, so a null callback passed in skips
                // the failure call.
                if (UnionSdkManager.getRealNameInfoCallback(this.manager) != null) {
                    UnionSdkManager.getRealNameInfoCallback(this.manager).onGetRealNameInfoFailed();
                    UnionSdkManager.setRealNameInfoCallback(this.manager, (VivoRealNameInfoCallback) null);
                    return;
                }
                return;
            }
            GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
        }
    }
}
