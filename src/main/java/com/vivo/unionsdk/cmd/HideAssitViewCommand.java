/*
 * Command for the assist view; setCommandParams sends the long delay as decimal text and source
 * unchanged.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public static final String KEY = "hideAssistView";

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delay, String source) {
        putParam("delay", String.valueOf(delay));
        putParam("source", source);
    }
}
