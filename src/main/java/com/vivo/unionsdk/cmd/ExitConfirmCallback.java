/*
 * Handler for command 50104: passes the callbackId parameter to UnionSdkManager's exit-confirm
 * handling, even when the parameters failed to parse.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The player confirmed the game-service app's exit dialog.
 */
public class ExitConfirmCallback extends Callback {
    public static final int ID = 50104;

    public ExitConfirmCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        UnionSdkManager.getInstance().handleExitConfirm(getParam("callbackId"));
    }
}
