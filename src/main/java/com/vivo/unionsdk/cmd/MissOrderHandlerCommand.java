/*
 * Missed-order handling command; no parameters, so it sends {}.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public static final String KEY = "missOrderHandler";

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
