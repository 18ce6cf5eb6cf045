/*
 * Parameterless command, so its JSON argument is the empty object {}.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public static final String KEY = "cancelVibrate";

    public CancelVibrateCommand() {
        super(KEY);
    }
}
