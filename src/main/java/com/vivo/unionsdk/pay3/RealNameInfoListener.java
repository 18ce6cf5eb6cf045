/*
 * Turns the result of a real-name query into a status notified to the request's manager. A
 * real-name user gives status 0 and a failed query gives 3. For a non-real-name user whose session
 * strategy is a GameServiceStrategy, a true isRealNameVerified gives 4. Otherwise a JumpCommand
 * with code 53 and a one-entry map is sent for the request's activity, with no status notified.
 * With any other strategy, a non-real-name result produces neither a status nor a command.
 */
package com.vivo.unionsdk.pay3;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;

import java.util.HashMap;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class RealNameInfoListener implements VivoRealNameInfoCallback {
    /**
     * Only the request's manager and activity fields are read; the manager receives every status
     * and the activity supplies the package and context for the jump.
     */
    public final RealNameRequest request;

    public RealNameInfoListener(RealNameRequest request) {
        this.request = request;
    }
    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int ageId) {
        if (isRealName) {
            UnionSdkManager.notifyRealNameStatusFor(this.request.manager, 0);
            return;
        }
        // Reached only for a non-real-name user; the strategy decides whether a status or a jump
        // follows.
        PayStrategy strategy = UnionSdkManager.getSession(this.request.manager).getStrategy();
        if (strategy instanceof GameServiceStrategy) {
            GameServiceStrategy gameService = (GameServiceStrategy) strategy;
            if (gameService.isRealNameVerified()) {
                UnionSdkManager.notifyRealNameStatusFor(this.request.manager, 4);
                return;
            }
            // Open the real-name verification page
            HashMap<String, String> params = new HashMap<>();
            params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 205),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 195));
            // No status is notified on this path, so the caller hears nothing until some later
            // event.
            CommandClient.getInstance().sendCommandToServer(this.request.activity.getPackageName(), new JumpCommand(this.request.activity, 53, params));
        }
    }
    @Override
    public void onGetRealNameInfoFailed() {
        // Failure always maps to status 3, whatever the strategy.
        UnionSdkManager.notifyRealNameStatusFor(this.request.manager, 3);
    }
}
