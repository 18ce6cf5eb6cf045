package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app checked it can take the pending payment: go on with it.
 */
public class PayReadyCallback extends Callback {
    public static final int ID = 50103;

    public PayReadyCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        UnionSdkManager.getInstance().notifyPayReady(false, false, 0);
    }
}
