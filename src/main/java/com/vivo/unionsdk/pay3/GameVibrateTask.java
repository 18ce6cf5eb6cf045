/*
 * Sends a game vibration command carrying the given effect id, addressed by the manager's context
 * package. The checks match the cancel task: an unready manager returns early, and missing pay
 * ability only logs a warning.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.LogUtils;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;

public class GameVibrateTask implements Runnable {
    /**
     * The effect id is passed to the command unchanged; no range or validity check happens here.
     */
    public final int effectId;
    public final UnionSdkManager manager;

    public GameVibrateTask(UnionSdkManager manager, int effectId) {
        this.manager = manager;
        this.effectId = effectId;
    }
    @Override
    public void run() {
        if (!UnionSdkManager.checkReadyWithToast(this.manager)) {
            return;
        }
        // Without pay ability no command is built at all, so the effect id is dropped.
        if (!UnionSdkManager.getPayFlowController(this.manager).hasPayAbility()) {
            LogUtils.warn(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 104),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107));
        } else {
            GameVibrateCommand cmd = new GameVibrateCommand();
            cmd.setEffectID(this.effectId);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
        }
    }
}
