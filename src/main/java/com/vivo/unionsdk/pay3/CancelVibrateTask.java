/*
 * Asks the service side to cancel a vibration, sent under the package name of the manager's
 * context. Nothing is sent if the manager is not ready or if the pay flow controller reports no
 * pay ability; in the second case only a warning is logged.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.LogUtils;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;

public class CancelVibrateTask implements Runnable {
    public final UnionSdkManager manager;

    public CancelVibrateTask(UnionSdkManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        // Readiness is checked first, so the pay flow controller is only queried once the manager
        // is ready.
        if (!UnionSdkManager.checkReadyWithToast(this.manager)) {
            return;
        }
        if (!UnionSdkManager.getPayFlowController(this.manager).hasPayAbility()) {
            LogUtils.warn(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 142),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 203));
        } else {
            CancelVibrateCommand cmd = new CancelVibrateCommand();
            // The command is addressed by the context's package name, not by any activity's
            // package.
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
        }
    }
}
