/*
 * Runs a single authentication flow per manager and routes commands and ability checks either to a
 * bound game service or to CommandClient. authenticate stores the caller's callback, activity and
 * key, reads the session key and plugin info, and fills params. It then starts the service when
 * SdkInitializer reports trusted. Without a service it sends a PluginRequest at once; with one it
 * waits for onInit, which sends the same request. onVerifyOk and onVerifyFailed notify the
 * callback, report the result and call reset, which clears per-flow state.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder3;

public class AuthManager implements PayStrategy.InitListener {

    /**
     * Set true by authenticate and cleared only through setStarted; reset leaves it untouched, so
     * later authenticate calls return immediately until setStarted(manager, false) runs.
     */
    private boolean started = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance,
     * because the holder creates the instance lazily.
     */
    private Handler handler = new Handler();
    private String sessionKey;
    private AuthenticCallback callback;
    /**
     * Null whenever the manager is not trusted or onInit reported a nonzero code, which makes
     * getService return null.
     */
    private GameServiceStrategy serviceConnection;
    private Activity activity;
    private String appKey;

    /**
     * Returned as-is by getParams, so callers see the same map that later authenticate calls
     * overwrite.
     */
    private HashMap params = new HashMap();
    private String pluginVersion;
    private String pluginPath;

    private AuthManager() {
    }

    /**
     * Must run after sessionKey is assigned and loadPluginInfo has run, otherwise it stores the
     * previous flow's or null values under the three keys.
     */
    private void fillParams() {
        params.put(StringDecoder.decode(new byte[]{}, 114), sessionKey);
        params.put(StringDecoder3.decode(new byte[]{}, 77), pluginVersion);
        params.put(StringDecoder.decode(new byte[]{}, 58), pluginPath);
    }

    /**
     * A missing binder drops the command without any log; only RemoteException is logged.
     */
    private void sendCommandToService(String appId, BaseCommand command) {
        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), appId, 4741);
            }
        } catch (RemoteException e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 162), e);
        }
    }

    /**
     * Returns false both when no binder is bound and when the remote call throws.
     */
    private boolean checkApkAbilityRemote(String cmd) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(cmd, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When no module is registered for the package, pluginVersion and pluginPath keep whatever an
     * earlier call set.
     */
    private void loadPluginInfo(String packageName) {
        ModuleInfo info = ModuleRegistry.getInstance().findModule(packageName);
        if (info != null) {
            this.pluginVersion = info.getDisplayName();
            this.pluginPath = info.getPath();
        }
    }

    /**
     * Clears the activity, connection and callback so a finished flow holds no references, and
     * removes both listeners from UnionSdkManager.
     */
    private void reset() {
        activity = null;
        serviceConnection = null;
        callback = null;

        UnionSdkManager.getInstance().clearCommandListener();
        UnionSdkManager.getInstance().clearPayListener();
    }

    private ExecuteServiceAIDL getService() {
        if (serviceConnection != null) {
            if (serviceConnection.getBinder() != null) {
                return serviceConnection.getBinder();
            }
        }
        return null;
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    private void initService(Context context) {
        if (isAvailable()) {
            int pluginCode = AppUtils.getVersionCode(context, StringDecoder3.decode(new byte[]{}, 59));


            serviceConnection = new GameServiceStrategy(context,  StringDecoder.decode(new byte[]{}, 63), -1, pluginCode, this);
            serviceConnection.start();
            CommandClient.getInstance().init(context);
        } else {
            serviceConnection = null;
        }
    }

    /**
     * Static setter that returns the value it wrote.
     */
    public static boolean setStarted(AuthManager manager, boolean started2) {
        manager.started = started2;
        return started2;
    }

    public void onVerifyOk() {
        LogUtils.i(StringDecoder3.decode(new byte[]{}, 20), StringDecoder3.decode(new byte[]{}, 120));

        if (callback != null) {
            callback.verifyOk();
        }
        ReportHelper.reportWithParams(activity, StringDecoder3.decode(new byte[]{}, 223),
                new String[]{StringDecoder3.decode(new byte[]{}, 179)});
        reset();
    }

    public void onVerifyFailed(int code) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 161) + code);

        if (callback != null) {
            callback.verifyFailed(code);
        }
        ReportHelper.reportWithParams(activity, StringDecoder3.decode(new byte[]{}, 199), new String[]{code + ""});
        reset();
    }

    public boolean isAvailable() {
        return SdkInitializer.getInstance().isTrusted();
    }

    public Map getParams() {
        return params;
    }

    /**
     * Listener for the GameServiceStrategy created in initService; a nonzero code drops the
     * connection so later sendCommand calls no longer reach it, but the PluginRequest is sent in
     * both cases.
     */
    @Override
    public void onInit(int code) {
        if (code != 0) {
            serviceConnection = null;
        }

        PluginRequest.create(callback, activity, appKey, sessionKey, pluginVersion, pluginPath).send();
    }

    /**
     * Ignores repeated calls while started is true. It expects a non-null activity because its
     * package name is read for logging and plugin lookup.
     */
    public void authenticate(AuthenticCallback callback, Activity activity, String appKey) {
        if (started) {
            return;
        }

        LogUtils.i(StringDecoder.decode(new byte[]{}, 51), StringDecoder3.decode(new byte[]{}, 59) + activity.getPackageName());

        // Posts AuthTimeoutTask with a 1000 ms delay on the handler before any state is stored.
        handler.postDelayed(new AuthTimeoutTask(this), 1000);

        started = true;


        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.sessionKey = SdkInitializer.getInstance().getProvider().getSessionKey();
        loadPluginInfo(activity.getPackageName());
        fillParams();

        ReportHelper.reportWithParams(this.activity, StringDecoder3.decode(new byte[]{}, 102), new String[]{});

        // initService leaves serviceConnection null when not trusted, which selects the immediate
        // PluginRequest below; otherwise the request waits for onInit.
        initService(activity);
        if (serviceConnection == null) {
            PluginRequest.create(callback, activity, appKey, sessionKey, pluginVersion, pluginPath).send();
        }
    }

    /**
     * Chooses the route by trust at call time, not by whether a service is actually bound.
     */
    public void sendCommand(String appId, BaseCommand command) {
        if (isAvailable()) {
            sendCommandToService(appId, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(appId, command);
        }
    }

    /**
     * Follows the same trust-based split as sendCommand, so a trusted manager without a binder
     * returns false.
     */
    public boolean checkApkAbility2(String cmd) {
        if (isAvailable()) {
            return checkApkAbilityRemote(cmd);
        } else {
            return CommandClient.getInstance().checkApkAbility(cmd);
        }
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call.
     */
    public static class AuthManagerHolder {
        public static AuthManager instance = new AuthManager();
    }

}
