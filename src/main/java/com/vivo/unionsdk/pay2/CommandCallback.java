/*
 * Receives command callbacks from the game-service app's binder. Each one is handed, on the main
 * thread, to the shared command server with its id and JSON parameters.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.ICommandCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

/**
 * Takes the commands the game-service app sends back and runs them on the main thread.
 */
public class CommandCallback extends ICommandCallBack.Stub {
    private final Context context;
    /**
     * Bound to the main looper because binder calls arrive on a binder thread, not the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CommandCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCommand(final int commandId, final String jsonParams) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommandServer.getInstance(context).onCommand(commandId, jsonParams);
            }
        });
    }
}
