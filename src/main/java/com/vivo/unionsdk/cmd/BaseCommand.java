package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command the SDK sends to the game-service app: a key naming it and its parameters as JSON.
 */
public abstract class BaseCommand {
    private final String commandKey;
    protected final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    protected void putParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }
}
