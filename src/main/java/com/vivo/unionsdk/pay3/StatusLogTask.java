/*
 * Logs the given code as a debug message, then asks the manager's session to report its status.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.utils.LogUtils;

import shield.strings.strings.decoder.decoder.StringDecoder;

public class StatusLogTask implements Runnable {

    public final UnionSdkManager manager;

    /**
     * The code appears only in the log line; it is not passed to reportStatus.
     */
    public final int code;

    public StatusLogTask(UnionSdkManager manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 90) + code);
        UnionSdkManager.getSession(manager).reportStatus();
    }
}
