/*
 * Binder-side receiver for single-payment results. It logs the transaction number and extra info,
 * then posts a SinglePayResultTask to the owning strategy's handler. The order result is therefore
 * processed on that handler's thread.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.utils.LogUtils;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;
import obfuscated.strings.strings.decoder.decoder.StringDecoder3;

public class SinglePayCallback extends ISinglePayCallBack.Stub {
    public final GameServiceStrategy owner;

    public SinglePayCallback(GameServiceStrategy strategy) {
        this.owner = strategy;
    }

    @Override // com.vivo.plugin.aidl.ISinglePayCallBack
    public void payResult(String str, boolean z, String str2, String str3, String str4) {
        LogUtils.log(StringDecoder.decode(new byte[0], 153), StringDecoder3.decode(new byte[0], 208) + str + StringDecoder.decode(new byte[0], 249) + str2);
        // The last two binder arguments are neither logged nor passed on; the task gets only the
        // transaction number, the success flag and the extra info.
        GameServiceStrategy.getHandler(this.owner).post(new SinglePayResultTask(this, str, z, str2));
    }
}
