/*
 * Real-name info request with no parameters; its argument is {}.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public static final String KEY = "getRealNameInfo";

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
