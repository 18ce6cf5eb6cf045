/*
 * Runnable that passes a decoded string to the shared UnionSdkManager's login-cancel handling; run
 * does not read the stored host.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.pay3.UnionSdkManager;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;

public class LoginCancelTask implements Runnable {
    public final UnionHost host;

    public LoginCancelTask(UnionHost unionHost) {
        this.host = unionHost;
    }

    @Override // java.lang.Runnable
    public void run() {
        UnionSdkManager.getInstance().handleLoginCancel(StringDecoder.decode(new byte[0], 184));
    }
}
