/*
 * Runs one payment request. If the manager is not ready, the request is parked as pending action 2
 * and a progress indicator is shown. Otherwise the pending action is cleared and the pay flow
 * controller runs its checks. The callback is then registered under the pay info's callback key,
 * and a JumpCommand is sent to the server, with its id and parameters chosen from the pay info and
 * an installed client's version. Finally the pay info is logged and reported.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import shield.strings.strings.decoder.decoder.StringDecoder;
import shield.strings.strings.decoder.decoder.StringDecoder3;

public class PayJumpTask implements Runnable {

    public final UnionSdkManager manager;

    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayJumpTask(UnionSdkManager manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int payType) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        // When the manager is not ready, every constructor argument is stored on the manager and
        // nothing is sent.
        if (!UnionSdkManager.checkReadyWithToast(manager)) {
            UnionSdkManager.setPendingAction(manager, 2);
            UnionSdkManager.setPendingActivity(manager, activity);
            UnionSdkManager.setPendingPayInfo(manager, payInfo);
            UnionSdkManager.setPendingPayCallback(manager, callback);
            UnionSdkManager.setPendingPayMode(manager, payType);
            UnionSdkManager.showProgress(manager, activity);
            return;
        }

        // A value of -1 marks that no request is pending once this one proceeds.
        UnionSdkManager.setPendingAction(manager, -1);

        if (UnionSdkManager.isDebugMode(manager)) {
            Toast.makeText(UnionSdkManager.getContext(manager),
                    ResourceText.getString(StringDecoder3.decode(new byte[]{}, 169)), Toast.LENGTH_LONG).show();
        }

        String extUid = payInfo.getExtUid();
        boolean hasExtUid = !TextUtils.isEmpty(extUid);
        // A pay info with a second number stops here if the legacy client version check fails;
        // without one, that check is skipped.
        if (payInfo.hasSecondNum() && (!UnionSdkManager.getPayFlowController(manager).checkLegacyClientVersion(activity))) {
            return;
        }

        if (!UnionSdkManager.getPayFlowController(manager).startPayWithCheck(activity, payInfo, callback, payType,
                UnionSdkManager.getAppType(manager), hasExtUid)) {
            return;
        }

        UnionSdkManager.sendSdkBroadcastFor(manager);
        // The callback is registered before the command goes out, keyed by the pay info's callback
        // key.
        UnionSdkManager.getPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);

        int commandId;
        Map<String, String> kvs;
        JumpCommand command = null;
        // With neither an ext uid nor an access openid, the installed version of a package decides
        // the path. Below 1500, amounts are unit-converted and id 0x1b is built, but only when the
        // session strategy is a GameServiceStrategy, which is also set to pay mode 0. At 1500 or
        // above, id 0x27 is used. Otherwise, id 0x28 is built from the manager's params, again
        // only for a GameServiceStrategy. For example, version 1499 with no ext uid takes the 0x1b
        // path.
        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
            if (AppUtils.getVersionCode(UnionSdkManager.getContext(manager),
                    StringDecoder3.decode(new byte[]{}, 221)) < 1500) {
                payInfo.unitConvert();
                kvs = payInfo.toMapParams();
                kvs.put(StringDecoder.decode(new byte[]{}, 200), String.valueOf(payType));
                PayStrategy payStrategy = UnionSdkManager.getSession(manager).getStrategy();
                if (payStrategy instanceof GameServiceStrategy) {
                    ((GameServiceStrategy) payStrategy).setPayMode(0);
                    commandId = 0x1b;
                    command = new JumpCommand(activity, commandId, kvs);
                }
            } else {
                kvs = payInfo.toMapParams();
                kvs.put(StringDecoder3.decode(new byte[]{}, 53), String.valueOf(payType));
                commandId = 0x27;
                command = new JumpCommand(activity, commandId, kvs);
            }
        } else {
            PayStrategy payStrategy = UnionSdkManager.getSession(manager).getStrategy();
            kvs = UnionSdkManager.buildPayParamsFor(manager, payInfo);
            kvs.put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(payType));
            commandId = 0x28;
            if (payStrategy instanceof GameServiceStrategy) {
                command = new JumpCommand(activity, commandId, kvs);
            }
        }

        UnionSdkManager.logPayInfo(manager, payInfo);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        ReportHelper.reportPay(activity, payInfo);
    }
}
