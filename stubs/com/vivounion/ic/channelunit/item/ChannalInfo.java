// Stand-in for the channel-reader library's result type.
package com.vivounion.ic.channelunit.item;

/**
 * isRight is true only for a channel that is neither null nor empty.
 */
public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel) {
        this.channel = channel;
    }

    public boolean isRight() {
        return channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
