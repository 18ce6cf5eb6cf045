/*
 * Handles the confirm button of the exit dialog that UnionSdkImpl.showExitDialog builds. It closes
 * the dialog and tells the game the exit was confirmed. It then resets the PayManager singleton
 * and reports a parameter map holding the current time and the milliseconds since init. The owner
 * is read only through UnionSdkImpl's static accessors.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final UnionSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitDialogListener(UnionSdkImpl owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        exitCallback.onExitConfirm();

        PayManager.getInstance().reset();

        // startTime is set in init, so before init it is 0 and this yields the full epoch time;
        // e.g. init at 1,000,000 ms and click at 1,300,000 ms gives 300000.
        long stayTime = System.currentTimeMillis() - UnionSdkImpl.getStartTime(owner);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 127), String.valueOf(System.currentTimeMillis()));
        params.put(StringDecoder.decode(new byte[]{}, 206), StringDecoder3.decode(new byte[]{}, 142));
        params.put(StringDecoder3.decode(new byte[]{}, 227), String.valueOf(stayTime));


        ReportHelper.putParams(params, UnionSdkImpl.getContext(owner), 1, UnionSdkImpl.getContext(owner).getPackageName(), null);
    }
}
