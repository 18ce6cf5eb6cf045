/*
 * Runnable that starts a sign-in through the manager for the given module and account page.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;

import com.vivo.sdkplugin.cache.ModuleInfo;

/**
 * Signs in the account the game handed over, then lets the game pay with it.
 */
public class AccountPayTask implements Runnable {
    public final UnionSdkManager manager;
    public final ModuleInfo module;
    public final String accountPage;
    public final String token;
    public final String userInfo;
    public final String extra;
    public final Activity activity;

    public AccountPayTask(UnionSdkManager manager, ModuleInfo module, String accountPage, String token, String userInfo,
                          String extra, Activity activity) {
        this.manager = manager;
        this.module = module;
        this.accountPage = accountPage;
        this.token = token;
        this.userInfo = userInfo;
        this.extra = extra;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the module and the account page reach the login, with false as the second argument;
        // the token, user info, extra and activity stay on the task and are not passed here.
        this.manager.performLogin(this.module, false, this.accountPage);
    }
}
