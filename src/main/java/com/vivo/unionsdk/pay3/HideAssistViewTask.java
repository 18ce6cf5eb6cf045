/*
 * Runnable that logs a decoded message, then hides the assistant view for the manager's own
 * package, passing 0L and a decoded reason string.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.utils.LogUtils;

import shield.strings.strings.decoder.decoder.StringDecoder;
import shield.strings.strings.decoder.decoder.StringDecoder3;

public class HideAssistViewTask implements Runnable {

    public final UnionSdkManager manager;

    public HideAssistViewTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 21), StringDecoder3.decode(new byte[]{}, 156));
        UnionSdkManager.hideAssistViewFor(manager, UnionSdkManager.getOwnPackageOf(manager), 0L,
                StringDecoder3.decode(new byte[]{}, 149));
    }
}
