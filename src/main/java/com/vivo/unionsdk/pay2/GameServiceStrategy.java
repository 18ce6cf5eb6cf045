/*
 * Binds to the game-service app's AIDL service and reports the outcome to whichever listener it
 * was built with. It reports 0 once a binder is obtained and the three callbacks are registered,
 * and 3 when the bind, the binder or the registration fails. start and execute both begin the
 * bind, and the bound flag turns a second call into a no-op while a binding is held.
 * onServiceConnected sets the binder and the finished flag and onServiceDisconnected clears them,
 * so getBinder and isFinished follow the live connection.
 */
package com.vivo.unionsdk.pay2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.utils.LogUtils;

import shield.runtime.strings.codec.impl.StringDecoder;

/**
 * Reaches the game-service app over its bound service. State 0 when connected, 3 when the service
 * cannot be bound or does not answer.
 */
public class GameServiceStrategy implements PayStrategy, ServiceConnection {
    public static final String SERVICE_ACTION = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
    /** The game-service app, under the name PayFlowController checks its version by. */
    public static final String SERVICE_PACKAGE = StringDecoder.decode(new byte[]{}, 39);
    private static final String TAG = "PayContext";

    private final Context context;
    private final String key;
    private final int mode;
    private final int version;
    private FinishListener finishListener;
    private InitListener initListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecuteServiceAIDL binder;
    private boolean bound;
    private boolean finished;
    /**
     * Stays -1 until setPayMode is called; nothing in this class reads it.
     */
    private int payMode = -1;

    public GameServiceStrategy(Context context, String key, int mode, int version, FinishListener listener) {
        // The application context is used because the service connection and the registered
        // callbacks hold it beyond any single activity.
        this.context = context.getApplicationContext();
        this.key = key;
        this.mode = mode;
        this.version = version;
        this.finishListener = listener;
    }

    public GameServiceStrategy(Context context, String key, int mode, int version, InitListener listener) {
        this.context = context.getApplicationContext();
        this.key = key;
        this.mode = mode;
        this.version = version;
        this.initListener = listener;
    }

    /**
     * Static access to the main-thread handler for code that holds the strategy.
     */
    public static Handler getHandler(GameServiceStrategy strategy) {
        return strategy.handler;
    }

    @Override
    public void start() {
        if (bound) {
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // A true result only means the request was accepted; the binder arrives later through
        // onServiceConnected.
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            LogUtils.w(TAG, "game service not found");
            notifyResult(3);
        }
    }

    @Override
    public void execute() {
        start();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = ExecuteServiceAIDL.Stub.asInterface(service);
        if (binder == null) {
            LogUtils.w(TAG, "game service gave no binder");
            // Unbinds and clears bound so a later start tries again instead of returning early.
            context.unbindService(this);
            bound = false;
            notifyResult(3);
            return;
        }
        try {
            // Registers this app's package name with the pay, single-pay and command callbacks;
            // the first two are given this strategy.
            binder.registerCallBack(context.getPackageName(), new PayAndRechargeCallback(this), new SinglePayCallback(this),
                    new CommandCallback(context));
        } catch (RemoteException e) {
            LogUtils.e(TAG, "register failed", e);
            binder = null;
            context.unbindService(this);
            bound = false;
            notifyResult(3);
            return;
        }
        // Set before notifying, so a listener that checks isFinished already sees true.
        finished = true;
        notifyResult(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true, so start will not rebind; the system keeps the binding and calls
        // onServiceConnected again if the service comes back.
        binder = null;
        finished = false;
    }

    private void notifyResult(int state) {
        // Each constructor sets only one of the two listeners, so a result goes to that one, or to
        // none if it was passed as null.
        if (finishListener != null) {
            finishListener.onFinished(state);
        }
        if (initListener != null) {
            initListener.onInit(state);
        }
    }

    public ExecuteServiceAIDL getBinder() {
        return binder;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }

    /** Without the service nothing can show the exit dialog: the exit is confirmed at once. */
    public boolean isExitConfirmNeeded() {
        return binder == null;
    }

    /** Without the service no verification page can be opened. */
    public boolean isRealNameVerified() {
        return binder == null;
    }

    public boolean isFinished() {
        return finished;
    }
}
