package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.pay3.AccountManager;

/**
 * The web page signed an account in: tell the game, then close the page.
 */
public class AccountLoginRunnable implements Runnable {
    public final WebPage.JsBridge bridge;
    public final ModuleInfo info;
    public final String infoStr;

    public AccountLoginRunnable(WebPage.JsBridge bridge, ModuleInfo info, String infoStr) {
        this.bridge = bridge;
        this.info = info;
        this.infoStr = infoStr;
    }

    @Override
    public void run() {
        AccountManager.getInstance().dispatchLoginResult(0, info, -1);
        bridge.getPage().finish();
    }
}
