/*
 * Sends the channel id to the game-service app under the single parameter channel.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public static final String KEY = "sendChannelInfo";

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channel) {
        putParam("channel", channel);
    }
}
