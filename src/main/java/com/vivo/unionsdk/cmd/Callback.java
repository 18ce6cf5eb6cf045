package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles one command that the game-service app sends to the SDK, by the command's id.
 */
public abstract class Callback {
    private final int commandId;
    private final HashMap<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setParams(Map<String, String> values) {
        params.clear();
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean success);
}
