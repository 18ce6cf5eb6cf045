package com.vivo.mobilead.cache;

import android.app.Activity;
import android.app.ProgressDialog;

import com.vivo.mobilead.lifecycle.ActivityTracker;

/**
 * 下载进度对话框，显示在当前页面上（主线程调用）。
 */
public class DialogUtil {
    private static final DialogUtil INSTANCE = new DialogUtil();

    private ProgressDialog dialog;

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public void showProgress(long progress, String title) {
        if (dialog == null) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(true);
        }
        dialog.setTitle(title);
        dialog.setProgress((int) progress);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
