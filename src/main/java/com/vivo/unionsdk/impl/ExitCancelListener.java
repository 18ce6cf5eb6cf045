/*
 * Click handler for the exit prompt's cancel button. It dismisses the dialog first and then calls
 * onExitCancel, so the game hears the player chose to stay only after the prompt is gone.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final UnionSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitCancelListener(UnionSdkImpl owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        exitCallback.onExitCancel();
    }
}
