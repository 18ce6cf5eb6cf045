/*
 * Keeps a single horizontal progress dialog bound to the activity that ActivityTracker reports as
 * current. It is created lazily and reused across updates. dismiss clears it, so the next
 * showProgress call builds a fresh one.
 */
package com.vivo.mobilead.cache;

import android.app.Activity;
import android.app.ProgressDialog;

import com.vivo.mobilead.lifecycle.ActivityTracker;

/**
 * 下载进度对话框，显示在当前页面上（主线程调用）。
 */
public class DownloadProgressDialog {
    private static final DownloadProgressDialog INSTANCE = new DownloadProgressDialog();

    private ProgressDialog dialog;

    public static DownloadProgressDialog getInstance() {
        return INSTANCE;
    }

    public void showProgress(long progress, String title) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // A dialog whose owner activity is gone, is finishing, or is no longer current is
        // dismissed first, so progress never lands on a stale window.
        if (dialog != null && (activity == null || activity.isFinishing()
                || dialog.getOwnerActivity() != activity)) {
            dismiss();
        }
        if (dialog == null) {
            // With no usable activity nothing is shown, and this update is dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog = new ProgressDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The scale is 0 to 100, and progress is narrowed to int without change, so a value of
            // 45 fills 45 of 100.
            dialog.setMax(100);
            dialog.setCancelable(true);
        }
        dialog.setTitle(title);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 显示之后设置的进度才会更新到进度条上
        dialog.setProgress((int) progress);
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
