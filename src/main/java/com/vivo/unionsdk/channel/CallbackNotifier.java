/*
 * Runnable that ChannelLoader.dispatchResult posts to the main thread. It gives one channel value
 * to every ChannelInfoCallback waiting in the loader, then empties the loader's list, so a
 * callback is not notified again by a later dispatch.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;

import encrypt.strings.strings.decoder.decoder.StringDecoder;
import encrypt.strings.strings.decoder.decoder.StringDecoder3;

public class CallbackNotifier implements Runnable {

    public final ChannelLoader owner;
    public final String channel;

    public CallbackNotifier(ChannelLoader channelloader, String value) {
        owner = channelloader;
        channel = value;
    }

    @Override
    public void run() {
        String value = channel;
        if (value == null) {
            value = "";
        }
        // State is read when this runs, not when it was posted. Once the network check has
        // confirmed the channel (state 1), the loader's stored channel replaces the value passed
        // in.
        if (ChannelLoader.getState(owner) == 1) {
            value = ChannelLoader.channelOf(owner);
        }
        for (int i = 0; i < ChannelLoader.getCallbacks(owner).size(); i++) {
            ((ChannelInfoCallback) ChannelLoader.getCallbacks(owner).get(i)).onReadResult(value);
        }
        ChannelLoader.getCallbacks(owner).clear();
        StringBuilder append = new StringBuilder(StringDecoder.decode(new byte[]{}, 151)).append(value);
        LogUtils.info(StringDecoder3.decode(new byte[]{}, 200), append.toString());
    }
}
