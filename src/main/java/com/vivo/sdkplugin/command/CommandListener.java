package com.vivo.sdkplugin.command;

/**
 * Waits for the status the game-service app answers a command with.
 */
public interface CommandListener {
    void onResult(int code);
}
