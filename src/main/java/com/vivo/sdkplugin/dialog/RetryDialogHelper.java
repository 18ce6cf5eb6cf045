/*
 * Builds and shows a dialog with a cancel and a confirm button, and passes analytics events to
 * ReportHelper. show creates the dialog on the given activity and displays it at once. Each button
 * gets a listener holding the dialog, and through the dialog's getActivity the listener can reach
 * the activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.unionsdk.report.ReportHelper;

/**
 * The dialog that offers to update the game-service app when verification cannot go on.
 */
public class RetryDialogHelper {

    /**
     * Pass-through that the click listeners use to report an event name and its value.
     */
    public static void trackEvent(Context context, String event, String value) {
        ReportHelper.reportWithParams(context, event, value);
    }

    /**
     * Creates and shows the dialog in one call, and returns it so the caller can dismiss it later.
     */
    public static PayRetryDialog show(Activity activity) {
        PayRetryDialog dialog = new PayRetryDialog(activity);
        dialog.show();
        return dialog;
    }

    public static class PayRetryDialog extends Dialog {
        private final Activity activity;
        public boolean clicked = false;

        public PayRetryDialog(Activity activity) {
            super(activity);
            this.activity = activity;
            LinearLayout layout = new LinearLayout(activity);
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(new CancelClickListener(this));
            Button confirm = new Button(activity);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(new ConfirmClickListener(this));
            layout.addView(cancel);
            layout.addView(confirm);
            setContentView(layout);
            // Back presses and touches outside do not dismiss the dialog, so only the two buttons
            // close it.
            setCancelable(false);
        }

        public Activity getActivity() {
            return activity;
        }
    }
}
