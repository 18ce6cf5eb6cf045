package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app answered a sign (withholding) pay: hand its status to the game's callback for that agreement.
 */
public class SignPayCallback extends Callback {
    public static final int ID = 50105;

    public SignPayCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        UnionSdkManager.getInstance().onSignPayResult(getParam("resultStatus"), getParam("resultMsg"), getParam("cpAgreementNo"));
    }
}
