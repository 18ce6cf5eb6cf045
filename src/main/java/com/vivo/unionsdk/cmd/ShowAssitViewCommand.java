/*
 * Command for the assist view; setCommandParams sends width and height as decimal text, fullScreen
 * as true or false and source unchanged, e.g. 720, 1280 and false.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public static final String KEY = "showAssistView";

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int width, int height, boolean fullScreen, String source) {
        putParam("width", String.valueOf(width));
        putParam("height", String.valueOf(height));
        putParam("fullScreen", String.valueOf(fullScreen));
        putParam("source", source);
    }
}
