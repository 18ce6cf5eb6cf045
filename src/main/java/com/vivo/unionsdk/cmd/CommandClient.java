/*
 * Singleton that forwards commands to the game-service app over the binder of the current pay
 * strategy. Only a GameServiceStrategy yields a binder, so with any other strategy, or none set
 * yet, sends are dropped with a warning and ability checks return false. A RemoteException is
 * logged and not rethrown.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * Sends the SDK's commands to the game-service app through the connection the session made.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Sent with every command as the caller's SDK version.
     */
    private static final int SDK_VERSION = 4741;
    private static CommandClient instance;
    private Context context;
    private PayStrategy invoker;

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first init keeps a context; later calls are ignored.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Sends use whichever strategy was set last.
     */
    public void onInvokerChanged(PayStrategy strategy) {
        this.invoker = strategy;
    }

    private ExecuteServiceAIDL getService() {
        // A null strategy also gives null, since instanceof is false for null.
        return invoker instanceof GameServiceStrategy ? ((GameServiceStrategy) invoker).getBinder() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = getService();
        // A null command is dropped as well and logged as null.
        if (service == null || command == null) {
            LogUtils.w(TAG, "not connected, dropped " + (command == null ? null : command.getCommandKey()));
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (RemoteException e) {
            LogUtils.e(TAG, "send failed", e);
        }
    }

    public boolean checkApkAbility(String command) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            // Only the command name is passed; the other two arguments are null.
            return service.checkApkAbility(command, null, null);
        } catch (RemoteException e) {
            LogUtils.e(TAG, "ability check failed", e);
            return false;
        }
    }
}
