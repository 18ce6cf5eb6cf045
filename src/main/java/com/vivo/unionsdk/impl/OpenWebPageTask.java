/*
 * Main-thread step of the account check. CheckAccountTask posts it when AccountManager holds no
 * user info. It then opens an AccountManager web page for the activity where the check started,
 * and files a report for that same activity.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.pay3.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

import stringguard.runtime.core.codec.impl.StringDecoder3;

public class OpenWebPageTask implements Runnable {
    public final CheckAccountCallback callback;

    public OpenWebPageTask(CheckAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountManager.getInstance().openWebPage(callback.task.activity, StringDecoder3.decode(new byte[]{}, 6), 0);

        Activity activity = callback.task.activity;
        ReportHelper.reportWithParams(activity, StringDecoder3.decode(new byte[]{}, 187), StringDecoder3.decode(new byte[]{}, 204));
    }
}
