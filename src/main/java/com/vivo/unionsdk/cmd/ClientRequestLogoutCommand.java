/*
 * Logout request command; setCommandParams sends the int status as decimal text, e.g. 3 becomes
 * "3".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public static final String KEY = "clientRequestLogout";

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int status) {
        putParam("status", String.valueOf(status));
    }
}
