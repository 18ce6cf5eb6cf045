/*
 * When run, reports a login cancellation to the UnionSdkManager singleton, passing a fixed decoded
 * string as the reason.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.pay3.UnionSdkManager;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;

public class ReleaseTask implements Runnable {
    public final UnionHost host;

    public ReleaseTask(UnionHost unionHost) {
        this.host = unionHost;
    }

    @Override // java.lang.Runnable
    public void run() {
        UnionSdkManager.getInstance().handleLoginCancel(StringDecoder.decode(new byte[0], 169));
    }
}
