/*
 * Runs one recharge request. If the manager is not ready, the request is stored as pending action
 * 3 and a progress indicator is shown. Otherwise the recharge gets a fresh transaction number from
 * the manager's sequence, and its callback is registered under that number. A JumpCommand with id
 * 0x0d is then sent, unless the checked package's installed version is below 622. In that case the
 * callback is answered with -1 at once.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import shield.strings.strings.decoder.decoder.StringDecoder;
import shield.strings.strings.decoder.decoder.StringDecoder3;

public class RechargeTask implements Runnable {

    public final UnionSdkManager manager;

    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(UnionSdkManager manager, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!UnionSdkManager.checkReadyWithToast(manager)) {
            UnionSdkManager.setPendingAction(manager, 3);
            UnionSdkManager.setPendingActivity(manager, activity);
            UnionSdkManager.setPendingRechargeInfo(manager, rechargeInfo);
            UnionSdkManager.setPendingPayCallback(manager, callback);
            UnionSdkManager.showProgress(manager, activity);
            return;
        }

        UnionSdkManager.setPendingAction(manager, -1);

        String rechargeId = String.valueOf(UnionSdkManager.nextSequence());
        // The number is set before the params map is built and the callback is stored, so the
        // callback's key is this new number.
        rechargeInfo.setTransNo(rechargeId);
        Map<String, String> kvs = rechargeInfo.toMapParams();
        UnionSdkManager.getPayCallbacks(manager).put(rechargeInfo.getTransNo(), callback);
        kvs.put(StringDecoder.decode(new byte[]{}, 202), String.valueOf(true));
        int versionCode = AppUtils.getVersionCode(activity, StringDecoder3.decode(new byte[]{}, 142));
        // For example, version 621 takes this branch. The callback is looked up by transaction
        // number and told -1, with an OrderResultInfo holding only that number. The entry is then
        // removed, so no callback stays registered for an order that was never sent.
        if (versionCode < 622) {
            String transNo = rechargeInfo.getTransNo();
            OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();

            manager.notifyPayResult(-1, info, (VivoPayCallback) UnionSdkManager.getPayCallbacks(manager).get(transNo));
            UnionSdkManager.getPayCallbacks(manager).remove(transNo);
            return;
        }

        JumpCommand command = new JumpCommand(activity, 0x0d, kvs);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }
}
