package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.LoginCancelTask;
import com.vivo.unionsdk.pay2.UnionHost;

/**
 * The player left the game-service app's sign-in without an account.
 */
public class LoginCancelCallback extends Callback {
    public static final int ID = 50102;

    public LoginCancelCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean success) {
        new LoginCancelTask(new UnionHost()).run();
    }
}
