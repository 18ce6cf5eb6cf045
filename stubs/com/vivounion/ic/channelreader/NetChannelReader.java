// Stand-in for the channel-reader library's server lookup: no server knows a channel for this app, so it answers none.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult("");
        }
    }
}
