package com.mt.pay;

/**
 * Which channel an ad or pay result came from (id and type), and its result code and message.
 */
public class AdChannelResult {
    private final int channelId;
    private final int channelType;
    private final int code;
    private final String message;

    public AdChannelResult(int channelId, int channelType, int code, String message) {
        this.channelId = channelId;
        this.channelType = channelType;
        this.code = code;
        this.message = message;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
