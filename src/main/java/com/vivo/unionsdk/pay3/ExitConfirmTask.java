/*
 * Handles an exit request by first storing the caller's callback on the manager, then choosing one
 * of three paths from the session's pay strategy. For strategies other than GameServiceStrategy,
 * and for a GameServiceStrategy whose isExitConfirmNeeded is true, the stored callback gets
 * onExitConfirm at once and is then cleared. A GameServiceStrategy that returns false sends a
 * JumpCommand with code 31 instead and leaves the callback stored. In debug mode a long toast with
 * a resource text is shown before any of this.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;

public class ExitConfirmTask implements Runnable {
    public final Activity activity;
    public final VivoExitCallback callback;
    public final UnionSdkManager manager;

    public ExitConfirmTask(UnionSdkManager manager, VivoExitCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (UnionSdkManager.isDebugMode(this.manager)) {
            Toast.makeText(UnionSdkManager.getContext(this.manager), ResourceText.getString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 35)), Toast.LENGTH_LONG).show();
        }
        // The callback must be stored before branching, because every confirm path reads it back
        // through getExitCallback rather than using the field.
        UnionSdkManager.setExitCallback(this.manager, this.callback);
        PayStrategy strategy = UnionSdkManager.getSession(this.manager).getStrategy();
        if (strategy instanceof GameServiceStrategy) {
            GameServiceStrategy gameService = (GameServiceStrategy) strategy;
            if (gameService.isExitConfirmNeeded()) {
                // The callback is fired and then set to null, so after an immediate confirm the
                // manager holds no exit callback.
                UnionSdkManager.getExitCallback(this.manager).onExitConfirm();
                UnionSdkManager.setExitCallback(this.manager, null);
                return;
            }
            // Let the service side show the exit dialog
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 31, null));
            // This return skips the clearing below, so on the jump path the callback stays stored
            // on the manager.
            return;
        }
        // This is reached by any strategy that is not a GameServiceStrategy, including a null
        // strategy, since instanceof is false for null.
        UnionSdkManager.getExitCallback(this.manager).onExitConfirm();
        UnionSdkManager.setExitCallback(this.manager, null);
    }
}
