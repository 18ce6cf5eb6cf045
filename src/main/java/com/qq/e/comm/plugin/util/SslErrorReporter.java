/*
 * Reports an SSL error's string form as event 90032, but only when the error is non-null and the
 * sampling setting allows it.
 */
package com.qq.e.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import protect.strings.codec.text.decode.StringDecoder;

public class SslErrorReporter {
    public static void reportSslError(SslError err) {
        if (err != null && Sampler.shouldSampleFromSetting()) {
            ReportParams params = new ReportParams();
            params.put(StringDecoder.timer(new byte[]{}, 50), err.toString());
            EventReporter.reportWithParams(90032, null, 0, params);
        }
    }
}
