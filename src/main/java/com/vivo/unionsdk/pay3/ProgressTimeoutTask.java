package com.vivo.unionsdk.pay3;

import android.app.Activity;

/**
 * Hides the waiting dialog if init has not finished in time.
 */
public class ProgressTimeoutTask implements Runnable {
    public final UnionSdkManager manager;
    public final Activity activity;

    public ProgressTimeoutTask(UnionSdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager.hideProgress(this.manager, this.activity);
    }
}
