package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay3.UnionSdkManager;

/**
 * The game-service app answered the real-name query: verified or not, and the age group (-1: the query failed).
 */
public class RealNameInfoCallback extends Callback {
    public static final int ID = 50106;

    public RealNameInfoCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        int age = -1;
        try {
            age = Integer.parseInt(getParam("age"));
        } catch (NumberFormatException e) {
            // no age in the answer: the query failed
        }
        UnionSdkManager.getInstance().onRealNameInfo(Boolean.parseBoolean(getParam("realName")), age);
    }
}
