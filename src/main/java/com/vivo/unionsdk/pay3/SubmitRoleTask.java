/*
 * Runnable that only writes the role info's string form to the info log; a null role is logged as
 * "null".
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * Hands the player's game role to the game-service app.
 */
public class SubmitRoleTask implements Runnable {
    public final UnionSdkManager manager;
    public final VivoRoleInfo info;

    public SubmitRoleTask(UnionSdkManager manager, VivoRoleInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        LogUtils.i("SubmitRoleTask", String.valueOf(this.info));
    }
}
