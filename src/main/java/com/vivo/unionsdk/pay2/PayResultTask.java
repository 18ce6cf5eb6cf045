/*
 * Turns one pay result into an OrderResultInfo that carries only the transaction number, and
 * routes it to one of three UnionSdkManager handlers. A success goes to handleOrderCallback. A
 * failure whose extra info equals a fixed decoded string goes to handleOrderCompletion. Any other
 * failure goes to handleOrderResult together with that extra info.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;

import obfuscated.strings.strings.decoder.decoder.StringDecoder3;

public class PayResultTask implements Runnable {
    public final String extraInfo;
    public final PayAndRechargeCallback outer;
    public final boolean success;
    public final String transNo;

    public PayResultTask(PayAndRechargeCallback payAndRechargeCallback, String str, boolean z, String str2) {
        this.outer = payAndRechargeCallback;
        this.transNo = str;
        this.success = z;
        this.extraInfo = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        OrderResultInfo orderResultInfoBuild = new OrderResultInfo.Builder().transNo(this.transNo).build();
        if (this.success) {
            UnionSdkManager.getInstance().handleOrderCallback(orderResultInfoBuild, false);
        } else if (StringDecoder3.decode(new byte[0], 100).equals(this.extraInfo)) {
            UnionSdkManager.getInstance().handleOrderCompletion(orderResultInfoBuild, false, false);
        } else {
            UnionSdkManager.getInstance().handleOrderResult(orderResultInfoBuild, this.extraInfo, false);
        }
    }
}
