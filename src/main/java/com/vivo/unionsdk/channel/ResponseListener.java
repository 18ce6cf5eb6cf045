/*
 * Bridges the network load result to ChannelLoader's ReadCallback, passing with the state the
 * channel that ChannelLoader.channelOf reads from ChannelLoader.getInstance().
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;

/**
 * Turns the channel check's reply into a verify state: 1 confirmed, 0 refused, 2 no answer.
 */
public class ResponseListener implements DataLoadListener {
    private final ChannelLoader.ReadCallback callback;

    public ResponseListener(ChannelLoader.ReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // A reply that is not a ChannelResult counts as refused (0), not as no answer.
        boolean confirmed = result instanceof ChannelResult && ((ChannelResult) result).isSuccess();
        callback.onResult(confirmed ? 1 : 0, ChannelLoader.channelOf(ChannelLoader.getInstance()));
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        // Only a failed load yields 2.
        callback.onResult(2, ChannelLoader.channelOf(ChannelLoader.getInstance()));
    }
}
