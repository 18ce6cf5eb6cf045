package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app answered the lost-order query with the orders it holds (a JSON array).
 */
public class MissOrderCallback extends Callback {
    public static final int ID = 50108;

    public MissOrderCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        UnionSdkManager.getInstance().handleMissOrder(getParam("orders"));
    }
}
