/*
 * Data-load listener that writes a report request's outcome to the debug log: the result code on
 * success, the error message on failure, and null when either object is missing.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * Logs how the pay report went.
 */
public class ReportResultLogger implements DataLoadListener {
    private final Context context;

    public ReportResultLogger(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        LogUtils.d("ReportHelper", "report sent: " + (result == null ? null : result.getCode()));
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        LogUtils.d("ReportHelper", "report failed: " + (error == null ? null : error.getMessage()));
    }
}
