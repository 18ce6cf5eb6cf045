/*
 * Click handler for a retry dialog's confirm button that acts on the first click only: it marks
 * the dialog, reports an event with decoded names and opens a decoded URI from the dialog's
 * activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import stringguard.runtime.core.decode.text.StringDecoder;
import stringguard.runtime.core.decode.text.StringDecoder3;
import com.vivo.unionsdk.utils.AppUtils;

/**
 * Handles the confirm button only once: reports the click and opens the target page.
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final RetryDialogHelper.PayRetryDialog dialog;

    public ConfirmClickListener(RetryDialogHelper.PayRetryDialog retryDialog) {
        this.dialog = retryDialog;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the shared dialog, so any later click does nothing.
        if (!dialog.clicked) {
            dialog.clicked = true;
            RetryDialogHelper.trackEvent(dialog.getContext(), StringDecoder3.appContext(new byte[0], 172), StringDecoder.timer(new byte[0], 60));
            AppUtils.openUri((Activity) dialog.getActivity(), StringDecoder3.appContext(new byte[0], 14));
        }
    }
}
