package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * A request the game passes through to the game-service app, answered by id.
 */
public class VivoUnionCommand extends BaseCommand {
    public static final String KEY = "unionCommand";

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String requestId, String params) {
        putParam("requestId", requestId);
        putParam("params", params);
    }
}
