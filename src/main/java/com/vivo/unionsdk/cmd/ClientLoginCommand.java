/*
 * Login command; setCommandParams stores the account key and the silent flag as the text true or
 * false.
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public static final String KEY = "clientLogin";

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String accountKey, boolean silent) {
        putParam("accountKey", accountKey);
        putParam("silent", String.valueOf(silent));
    }
}
