/*
 * Singleton dispatcher for commands coming from the game-service app. The constructor registers
 * one handler per command id; onCommand parses the JSON parameters into a string map, stores them
 * on the handler, then runs it. It also keeps a package-to-app-type map that other code reads and
 * writes.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.command.PayCallback;
import com.vivo.sdkplugin.command.ReportCallback;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Receives the commands the game-service app sends and hands each to its handler by id.
 */
public class CommandServer {
    private static final String TAG = "CommandServer";
    private static CommandServer instance;
    private final Context context;
    /**
     * One handler per id; registering another with the same id replaces the earlier one.
     */
    private final HashMap<Integer, Callback> callbacks = new HashMap<>();
    private final HashMap<String, Integer> appTypes = new HashMap<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
        register(new ReportCallback());
        register(new PayCallback());
        register(new LoginCallback());
        register(new LoginCancelCallback());
        register(new PayReadyCallback());
        register(new ExitConfirmCallback());
        register(new SignPayCallback());
        register(new RealNameInfoCallback());
        register(new RealNameResultCallback());
        register(new MissOrderCallback());
    }

    /**
     * The context counts only on the first call; later calls get the existing instance whatever
     * context they pass.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        // -1 for a package with no type set.
        return type == null ? -1 : type;
    }

    public void setAppType(String packageName, int type) {
        appTypes.put(packageName, type);
    }

    public void onCommand(int commandId, String jsonParams) {
        // An unknown id is logged and dropped.
        Callback callback = callbacks.get(commandId);
        if (callback == null) {
            LogUtils.w(TAG, "no handler for command " + commandId);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        boolean success = true;
        try {
            // A null string is treated as {}, so the handler still runs with an empty map.
            JSONObject json = new JSONObject(jsonParams == null ? "{}" : jsonParams);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, e.g. the number 5 becomes "5".
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // Only the parse can fail, so the handler then runs with an empty map and success
            // false.
            success = false;
        }
        // Handlers are shared instances; setParams clears first, so a run never sees the previous
        // command's parameters.
        callback.setParams(params);
        callback.doExec(context, success);
    }
}
