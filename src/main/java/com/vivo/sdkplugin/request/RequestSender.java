package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/**
 * Asks the game-service app to verify the calling plugin (token, client id, app key, signature).
 */
public class RequestSender extends BaseCommand {
    public static final String KEY = "verifyPlugin";

    public RequestSender() {
        super(KEY);
    }

    public void setParams(HashMap<String, String> values) {
        putParams(values);
    }
}
