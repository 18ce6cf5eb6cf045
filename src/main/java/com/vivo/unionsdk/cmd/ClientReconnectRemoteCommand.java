/*
 * Reconnect command with no parameters; it sends {} as its argument.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final String KEY = "clientReconnectRemote";

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
