/*
 * Command showCoolLight; setLevel sends the int level as decimal text under level.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public static final String KEY = "showCoolLight";

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        putParam("level", String.valueOf(level));
    }
}
