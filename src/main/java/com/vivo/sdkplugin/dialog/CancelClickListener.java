/*
 * Cancel button of the pay retry dialog. It reports a click event through
 * RetryDialogHelper.trackEvent with two runtime-decoded strings, tells AuthManager the
 * verification failed with code 101, and then cancels the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import stringguard.runtime.core.decode.text.StringDecoder;
import stringguard.runtime.core.decode.text.StringDecoder3;
import com.vivo.unionsdk.pay3.AuthManager;

public class CancelClickListener implements View.OnClickListener {

    public final RetryDialogHelper.PayRetryDialog dialog;

    public CancelClickListener(RetryDialogHelper.PayRetryDialog retryDialog) {
        this.dialog = retryDialog;
    }

    @Override
    public void onClick(View v) {
        RetryDialogHelper.trackEvent(dialog.getContext(), StringDecoder.timer(new byte[0], 190), StringDecoder3.appContext(new byte[]{60}, 13));
        AuthManager.getInstance().onVerifyFailed(101);
        dialog.cancel();
    }
}
