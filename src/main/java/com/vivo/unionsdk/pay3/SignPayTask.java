/*
 * Runs one sign-pay request. If the manager is not ready, the request is stored as pending action
 * 5 and a progress indicator is shown. Otherwise the info is validated and the client version is
 * checked. The callback is then registered under the CP agreement number, and a JumpCommand with
 * id 0x31 carrying the info's params is sent.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import shield.strings.strings.decoder.decoder.StringDecoder3;

public class SignPayTask implements Runnable {

    public final UnionSdkManager manager;

    public final SignPayInfo signPayInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(UnionSdkManager manager, SignPayInfo signPayInfo, SignPayResultCallback callback, Activity activity) {
        this.manager = manager;
        this.signPayInfo = signPayInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!UnionSdkManager.checkReadyWithToast(manager)) {
            UnionSdkManager.setPendingAction(manager, 5);
            UnionSdkManager.setPendingActivity(manager, activity);
            UnionSdkManager.setPendingSignInfo(manager, signPayInfo);
            UnionSdkManager.setPendingSignCallback(manager, callback);
            UnionSdkManager.showProgress(manager, activity);
            return;
        }

        UnionSdkManager.setPendingAction(manager, -1);

        // A failed validation logs the info and reports -3, and a failed client version check
        // reports -1. In both cases no callback is registered and nothing is sent.
        if (!signPayInfo.check()) {
            LogUtils.i(StringDecoder3.decode(new byte[]{}, 149), signPayInfo.toString());
            callback.onSignPayResult(-3, null);
            return;
        }

        if (!UnionSdkManager.getPayFlowController(manager).checkClientVersionForPay(activity)) {
            callback.onSignPayResult(-1, null);
            return;
        }

        UnionSdkManager.getSignPayCallbacks(manager).put(signPayInfo.getCpAgreementNo(), callback);
        // An empty uid is filled from the display name of the module registered for the manager's
        // own package. If no module is found, the uid stays empty.
        if (TextUtils.isEmpty(signPayInfo.getUid())) {
            ModuleInfo info = ModuleRegistry.getInstance().findModule(UnionSdkManager.getOwnPackageOf(manager));
            if (null != info) {
                signPayInfo.setUid(info.getDisplayName());
            }
        }
        Map<String, String> kvs = signPayInfo.toMapParams();
        JumpCommand command = new JumpCommand(activity, 0x31, kvs);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }
}
