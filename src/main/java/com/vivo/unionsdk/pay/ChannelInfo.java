package com.vivo.unionsdk.pay;

/**
 * The signed-in user the web pay page is opened for: name, open id and token.
 */
public class ChannelInfo {
    private final String channelId;
    private final String channelName;
    private final String channelKey;

    public ChannelInfo(String channelId, String channelName, String channelKey) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelKey = channelKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }
}
