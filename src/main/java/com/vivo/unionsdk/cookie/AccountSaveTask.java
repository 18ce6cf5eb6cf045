/*
 * Saves the account's cookie through CookieSyncer, initialised with the activity that
 * WebPage.getActivity returns for the bridge's page; the work happens when run, not when built.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.pay3.CookieSyncer;

/**
 * Keeps the signed-in account's cookie for the next start.
 */
public class AccountSaveTask implements Runnable {
    public final WebPage.JsBridge bridge;
    public final ModuleInfo info;
    public final String cookie;

    public AccountSaveTask(WebPage.JsBridge bridge, ModuleInfo info, String cookie) {
        this.bridge = bridge;
        this.info = info;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        CookieSyncer.init(WebPage.getActivity(bridge.getPage())).saveCookie(info, cookie);
    }
}
