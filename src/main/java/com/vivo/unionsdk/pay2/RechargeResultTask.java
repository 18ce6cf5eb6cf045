/*
 * Handles a recharge result on the strategy's handler thread with the same three-way routing as
 * the pay task. A success goes to handleOrderCallback, and a failure matching a fixed decoded
 * string goes to handleOrderCompletion. Every other failure, including a null extra info, passes
 * its extra info to handleOrderResult.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;

import obfuscated.strings.strings.decoder.decoder.StringDecoder3;

public class RechargeResultTask implements Runnable {
    public final String extraInfo;
    public final PayAndRechargeCallback outer;
    public final boolean success;
    public final String transNo;

    public RechargeResultTask(PayAndRechargeCallback payAndRechargeCallback, String transNo, boolean z, String str) {
        this.outer = payAndRechargeCallback;
        this.transNo = transNo;
        this.success = z;
        this.extraInfo = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        OrderResultInfo orderResultInfoBuild = new OrderResultInfo.Builder().transNo(this.transNo).build();
        if (this.success) {
            UnionSdkManager.getInstance().handleOrderCallback(orderResultInfoBuild, false);
        } else if (StringDecoder3.decode(new byte[0], 56).equals(this.extraInfo)) {
            UnionSdkManager.getInstance().handleOrderCompletion(orderResultInfoBuild, false, false);
        } else {
            UnionSdkManager.getInstance().handleOrderResult(orderResultInfoBuild, this.extraInfo, false);
        }
    }
}
