/*
 * Receives pay and recharge results from the plugin over the AIDL binder interface and logs the
 * transaction number and extra info. It then posts each result to the owning strategy's handler as
 * a PayResultTask or RechargeResultTask. The UnionSdkManager order handling therefore runs on that
 * handler's thread, not on the binder thread that delivered the call.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.utils.LogUtils;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;
import obfuscated.strings.strings.decoder.decoder.StringDecoder3;

public class PayAndRechargeCallback extends IPayAndRechargeCallBack.Stub {
    public final GameServiceStrategy owner;

    public PayAndRechargeCallback(GameServiceStrategy strategy) {
        this.owner = strategy;
    }

    @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
    public void payResult(String str, boolean z, String str2, String str3, String str4) {
        LogUtils.log(StringDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 196) + str + StringDecoder3.decode(new byte[0], 73) + str2);
        // Only the first three arguments are copied into the task, and the handler runs it later,
        // so this binder method returns without waiting for order handling.
        GameServiceStrategy.getHandler(this.owner).post(new PayResultTask(this, str, z, str2));
    }

    @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
    public void rechargeResult(String str, boolean z, String str2, String str3, String str4) {
        LogUtils.log(StringDecoder.decode(new byte[0], 185), StringDecoder3.decode(new byte[0], 47) + str2);
        GameServiceStrategy.getHandler(this.owner).post(new RechargeResultTask(this, str, z, str2));
    }
}
