/*
 * Routes one single-payment result, on the strategy's handler thread, to UnionSdkManager through
 * an OrderResultInfo holding only the transaction number. A success goes to handleOrderCallback. A
 * failure whose extra info equals a fixed decoded string goes to handleOrderCompletion. Other
 * failures hand their extra info to handleOrderResult.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;

public class SinglePayResultTask implements Runnable {
    public final String extraInfo;
    public final SinglePayCallback outer;
    public final boolean success;
    public final String transNo;

    public SinglePayResultTask(SinglePayCallback singlePayCallback, String str, boolean z, String str2) {
        this.outer = singlePayCallback;
        this.transNo = str;
        this.success = z;
        this.extraInfo = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        OrderResultInfo orderResultInfoBuild = new OrderResultInfo.Builder().transNo(this.transNo).build();
        if (this.success) {
            UnionSdkManager.getInstance().handleOrderCallback(orderResultInfoBuild, false);
        } else if (StringDecoder.decode(new byte[0], 101).equals(this.extraInfo)) {
            UnionSdkManager.getInstance().handleOrderCompletion(orderResultInfoBuild, false, false);
        } else {
            UnionSdkManager.getInstance().handleOrderResult(orderResultInfoBuild, this.extraInfo, false);
        }
    }
}
