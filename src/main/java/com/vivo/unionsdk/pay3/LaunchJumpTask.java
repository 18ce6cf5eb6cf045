/*
 * Starts the launch jump once the manager is ready. If it is not ready, the task stores pending
 * action 0 and the activity on the manager, shows progress, and returns. If it is ready, it clears
 * the pending action to -1 and may show a debug toast. It then asks the pay flow controller's
 * startPayJump whether to continue. If so, it builds a parameter map, reports an event, and sends
 * a JumpCommand with code 2 under the activity's package name.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.PayRecordStore;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class LaunchJumpTask implements Runnable {
    public final Activity activity;
    public final UnionSdkManager manager;

    public LaunchJumpTask(UnionSdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        // This early-return branch is the only place in the document that sets pending action 0.
        // The activity is kept alongside it, so the same activity is on hand once the manager
        // becomes ready.
        if (!UnionSdkManager.checkReadyWithToast(this.manager)) {
            // Not ready yet: remember the request and show progress until it is
            UnionSdkManager.setPendingAction(this.manager, 0);
            UnionSdkManager.setPendingActivity(this.manager, this.activity);
            UnionSdkManager.showProgress(this.manager, this.activity);
            LogUtils.debug(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 98),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 39));
            return;
        }
        // Writing -1 overwrites a 0 left by an earlier not-ready run. It happens before
        // startPayJump, so the pending value is -1 even when the jump is refused.
        UnionSdkManager.setPendingAction(this.manager, -1);
        if (UnionSdkManager.isDebugMode(this.manager)) {
            Toast.makeText(UnionSdkManager.getContext(this.manager), ResourceText.getString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37)), Toast.LENGTH_LONG).show();
        }
        // A false result from startPayJump ends the task, so nothing is reported and no command is
        // sent.
        if (!UnionSdkManager.getPayFlowController(this.manager).startPayJump(this.activity, UnionSdkManager.getAppType(this.manager))) {
            return;
        }
        // The map always holds two entries: the string "false" under one key, and the record read
        // from PayRecordStore for the manager's context under another.
        HashMap<String, String> params = new HashMap<>();
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 44), String.valueOf(false));
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 180),
                PayRecordStore.getInstance(UnionSdkManager.getContext(this.manager)).getRecord());
        // A third entry with value "true" is added only when the channel storage check accepts the
        // activity's package name (called with false as its second argument).
        if (ChannelStorage.getInstance(this.activity).checkPackage(this.activity.getPackageName(), false)) {
            LogUtils.debug(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 158),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 221));
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 196), String.valueOf(true));
        }
        // The report is sent before the jump command, so it is issued even if sending the command
        // later fails.
        ReportHelper.reportWithParams(UnionSdkManager.getContext(this.manager),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 49),
                new String[]{u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107)});
        // Code 2 is used with the assembled map, addressed by the activity's package rather than
        // the context's.
        CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 2, params));
    }
}
