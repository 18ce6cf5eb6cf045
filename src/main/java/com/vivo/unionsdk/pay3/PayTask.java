/*
 * Runs one payment request against the shared UnionSdkManager. If the manager is not ready, the
 * request is stored as a pending action with its activity, pay info and callback, and a progress
 * view is shown. If it is ready, the pay flow controller must accept the request. The callback is
 * then stored under the pay info's key, a jump command is chosen from the payment kind and the
 * installed client version, and the command is sent and the payment reported.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder3;

public class PayTask
implements Runnable {
    /**
     * Captured once in the constructor and read only by run.
     */
    public final UnionSdkManager payManager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;

    public PayTask(UnionSdkManager unionSdkManager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback) {
        this.payManager = unionSdkManager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
    }

    @Override
    public void run() {
        // Decides whether to launch now or to park the request for the manager to resume.
        boolean initialized = UnionSdkManager.checkReadyWithToast(this.payManager);
        int payMode = 1;
        if (initialized) {
            // Clears any pending action, since this request goes ahead now.
            UnionSdkManager.setPendingAction(this.payManager, -1);
            if (UnionSdkManager.isDebugMode(this.payManager)) {
                // Duration 1 is Toast.LENGTH_LONG; shown only in debug mode.
                Toast.makeText(UnionSdkManager.getContext(this.payManager),
                        com.vivo.unionsdk.ResourceText.getText(StringDecoder.decode(new byte[]{}, 13)),
                        1).show();
            }
            // Pay info with a second number stops here when the legacy client check fails.
            if (this.payInfo.hasSecondNum() && !UnionSdkManager.getPayFlowController(this.payManager).checkLegacyClientVersion(this.activity)) {
                return;
            }
            // Nothing is stored or sent unless startPayFlow accepts the request.
            if (UnionSdkManager.getPayFlowController(this.payManager).startPayFlow(this.activity, this.payInfo, this.callback, UnionSdkManager.getPayMode(this.payManager))) {
                UnionSdkManager.sendSdkBroadcastFor(this.payManager);
                // Stored under the pay info's callback key so a later result can find this
                // callback.
                UnionSdkManager.getPayCallbacks(this.payManager).put(this.payInfo.getCallbackKey(), this.callback);
                JumpCommand command = null;
                // The version code of the client package decides between the old and new command
                // numbers.
                int versionCode = AppUtils.getVersionCode(UnionSdkManager.getContext(this.payManager),
                        StringDecoder3.decode(new byte[]{}, 39));
                if (this.payInfo.isWithHoldPay()) {
                    // Withhold payments use command 45 whatever the client version.
                    command = new JumpCommand(this.activity, 45, UnionSdkManager.buildPayParamsFor(this.payManager, this.payInfo));
                } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                    // Clients below version 1500 take a different jump command
                    if (versionCode < 1500) {
                        // unitConvert runs before toMapParams so the converted values go into the
                        // map.
                        this.payInfo.unitConvert();
                        com.vivo.unionsdk.pay2.PayStrategy currentContext = UnionSdkManager.getSession(this.payManager).getStrategy();
                        // Pay mode 0 and command 27 are set only when the session strategy is a
                        // GameServiceStrategy.
                        if (currentContext instanceof com.vivo.unionsdk.pay2.GameServiceStrategy) {
                            ((com.vivo.unionsdk.pay2.GameServiceStrategy) currentContext).setPayMode(0);
                            command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    } else {
                        command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    }
                } else {
                    if (versionCode < 1500) {
                        // A manager pay mode of -1 leaves payMode at 1; for example, mode 2 gives
                        // 2.
                        if (UnionSdkManager.getPayMode(this.payManager) != -1) {
                            payMode = UnionSdkManager.getPayMode(this.payManager);
                        }
                        com.vivo.unionsdk.pay2.PayStrategy currentContext = UnionSdkManager.getSession(this.payManager).getStrategy();
                        if (currentContext instanceof com.vivo.unionsdk.pay2.GameServiceStrategy) {
                            ((com.vivo.unionsdk.pay2.GameServiceStrategy) currentContext).setPayMode(payMode);
                        }
                    }
                    Map params = UnionSdkManager.buildPayParamsFor(this.payManager, this.payInfo);
                    // Command 3 carries the manager-built parameters for both old and new clients.
                    command = new JumpCommand(this.activity, 3, params);
                }
                UnionSdkManager.logPayInfo(this.payManager, this.payInfo);
                // Sent under the activity's package name, then the payment is reported.
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                ReportHelper.reportPay(this.activity, this.payInfo);
            }
        } else {
            // Not initialized yet: keep the request and let the manager continue it
            UnionSdkManager.setPendingAction(this.payManager, 1);
            // All three parts are stored so that the manager can rebuild the payment once it is
            // ready.
            UnionSdkManager.setPendingActivity(this.payManager, this.activity);
            UnionSdkManager.setPendingPayInfo(this.payManager, this.payInfo);
            UnionSdkManager.setPendingPayCallback(this.payManager, this.callback);
            UnionSdkManager.showProgress(this.payManager, this.activity);
        }
    }
}
