package com.vivo.unionsdk.pay3;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/**
 * Asks the player's real-name state, then has the listener open the verification page if needed.
 */
public class RealNameRequest implements Runnable {
    public final UnionSdkManager manager;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameRequest(UnionSdkManager manager, FillRealNameCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager.setRealNameCallback(this.manager, this.callback);
        new RealNameInfoTask(this.manager, new RealNameInfoListener(this), this.activity).run();
    }
}
