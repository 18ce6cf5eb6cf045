/*
 * Restore-login command: setCommandParams sends the account's openId and name, and addParentParam
 * adds the parent's openId as parentOpenId; a null ModuleInfo throws NullPointerException.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.cache.ModuleInfo;

public class RestoreLoginStateCommand extends BaseCommand {
    public static final String KEY = "restoreLoginState";

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandParams(ModuleInfo info) {
        putParam("openId", info.getOpenId());
        putParam("name", info.getName());
    }

    public void addParentParam(ModuleInfo parent) {
        putParam("parentOpenId", parent.getOpenId());
    }
}
