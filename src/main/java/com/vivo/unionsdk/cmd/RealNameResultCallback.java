package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app's real-name page closed: whether the player is verified now.
 */
public class RealNameResultCallback extends Callback {
    public static final int ID = 50107;

    public RealNameResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        UnionSdkManager.getInstance().onRealNameResult(getParam("info"), getParam("verified"));
    }
}
