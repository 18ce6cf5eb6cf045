/*
 * Command registerSecretary; no parameters are set, so the argument is {}.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public static final String KEY = "registerSecretary";

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
