/*
 * Launch command; setParams stores channel and config as its two string parameters.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public static final String KEY = "clientLaunch";

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channel, String config) {
        putParam("channel", channel);
        putParam("config", config);
    }
}
