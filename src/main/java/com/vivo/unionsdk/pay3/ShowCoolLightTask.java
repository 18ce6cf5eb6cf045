/*
 * Sends a cool-light command carrying the given level, addressed by the manager's context package.
 * An unready manager returns early. A controller without quick-pay ability logs a warning and
 * sends nothing.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.LogUtils;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ShowCoolLightTask implements Runnable {
    public final UnionSdkManager manager;
    /**
     * The level is forwarded unchanged, with no bounds check here.
     */
    public final int level;

    public ShowCoolLightTask(UnionSdkManager manager, int level) {
        this.manager = manager;
        this.level = level;
    }
    @Override
    public void run() {
        if (!UnionSdkManager.checkReadyWithToast(this.manager)) {
            return;
        }
        // The gate here is quick-pay ability, unlike the vibrate tasks, which check plain pay
        // ability.
        if (!UnionSdkManager.getPayFlowController(this.manager).hasQuickPayAbility()) {
            LogUtils.warn(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 247),
                    u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 161));
        } else {
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(this.level);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
        }
    }
}
