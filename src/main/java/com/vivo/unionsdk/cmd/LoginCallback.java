/*
 * Handler for command 50101: when the parameters parsed, builds a ModuleInfo from name, openId and
 * authToken, registers it under the app's own package and reports the login to UnionSdkManager;
 * after a parse failure it does nothing.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app signed an account in: keep it and tell the game.
 */
public class LoginCallback extends Callback {
    public static final int ID = 50101;

    public LoginCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (!success) {
            return;
        }
        ModuleInfo info = new ModuleInfo();
        info.setName(getParam("name"));
        info.setOpenId(getParam("openId"));
        info.setToken(getParam("authToken"));
        // authToken fills both the token and the access key.
        info.setAccessKey(getParam("authToken"));
        ModuleRegistry.getInstance().initContext(context);
        ModuleRegistry.getInstance().registerModule(context.getPackageName(), info, null);
        UnionSdkManager.getInstance().onAccountLogin(info);
    }
}
