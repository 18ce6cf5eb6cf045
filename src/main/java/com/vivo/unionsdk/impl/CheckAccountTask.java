package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.pay3.AccountManager;

/**
 * Checks in the background whether the web sign-in holds an account, then asks on the main thread.
 */
public class CheckAccountTask implements Runnable {
    public final UnionSdkImpl owner;
    public final Activity activity;

    public CheckAccountTask(UnionSdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        CheckAccountCallback callback = new CheckAccountCallback(this);
        if (AccountManager.getInstance().getUserInfo() == null) {
            new Handler(Looper.getMainLooper()).post(new OpenWebPageTask(callback));
        }
    }
}
