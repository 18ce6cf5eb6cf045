package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/**
 * The server's answer to the channel check.
 */
public class ChannelResult extends DataResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
