/*
 * Maps ad lifecycle events such as load results, interstitial open, state and failure, request
 * errors, result status, clicks, splash and video progress onto numeric event codes. It forwards
 * each one to EventReporter, and sends timing values to TimingReporter instead. Most interstitial
 * methods pick a code by AdFormat and return without reporting for formats other than the two
 * unified interstitial ones. Error details travel in ReportParams built by buildErrorParams or
 * inline. The class keeps no fields, so it has no shared state and needs no call order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.interstitial.result.ErrorDetail;
import com.qq.e.comm.plugin.ad.AdFormat;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.error.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

import guard.runtime.runtime.strings.strings.StringDecoder;
import guard.runtime.runtime.strings.strings.SecondaryStringDecoder;

public class AdReportHelper {
    /**
     * Collects optional error detail. The exception message and the extra string each go under
     * their own key, and a null argument leaves its key out, so two nulls yield empty params.
     */
    private static ReportParams buildErrorParams(Exception exc, String str) {
        ReportParams reportParams = new ReportParams();
        if (exc != null) {
            reportParams.put(StringDecoder.getString(new byte[]{}, 22), exc.getMessage());
        }
        if (str != null) {
            reportParams.put(StringDecoder.getString(new byte[]{}, 184), str);
        }
        return reportParams;
    }

    /**
     * reportLoadError and reportLoadSuccess share event 1401007 and differ only by the value 1001
     * versus 1002.
     */
    public static void reportLoadError(AdEventContext adEventContext) {
        EventReporter.reportCode(1401007, adEventContext, 1001);
    }

    @Deprecated
    public static void reportLoadErrorCode(AdEventContext adEventContext, int i) {
        EventReporter.reportCode(1030015, adEventContext, i);
    }

    /**
     * Timing values go to TimingReporter rather than EventReporter, as in reportDurations,
     * reportDelay, reportLatency and reportTimeEnd.
     */
    public static void reportDuration(AdEventContext adEventContext, long j) {
        TimingReporter.record(adEventContext, j);
    }

    public static void reportDurations(AdEventContext adEventContext, long j, long j2) {
        TimingReporter.record(adEventContext, j, j2);
    }

    @Deprecated
    public static void reportInterstitialOpen(AdFormat adFormat, AdEventContext adEventContext) {
        int i;
        // Plain interstitial maps to 1031001 and fullscreen to 1030003. Any other format,
        // including null, returns without reporting.
        if (adFormat == AdFormat.UNIFIED_INTERSTITIAL) {
            i = 1031001;
        } else if (adFormat != AdFormat.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            return;
        } else {
            i = 1030003;
        }
        EventReporter.report(i, adEventContext);
    }

    @Deprecated
    public static void reportInterstitialState(AdFormat adFormat, boolean z, AdEventContext adEventContext) {
        int i;
        // Fullscreen ignores z and always uses 1030004. Plain interstitial picks 1031004 when z is
        // true and 1031009 otherwise.
        if (adFormat == AdFormat.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030004;
        } else if (adFormat != AdFormat.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i = z ? 1031004 : 1031009;
        }
        EventReporter.report(i, adEventContext);
    }

    @Deprecated
    public static void reportInterstitialCode(AdFormat adFormat, boolean z, int i, AdEventContext adEventContext) {
        // The raw code goes out as event 1401001 first for every format, even one that then gets
        // no format-specific report.
        reportIntEvent(adEventContext, i);
        if (adFormat == AdFormat.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventReporter.reportCode(1030024, adEventContext, i);
        } else if (adFormat != AdFormat.UNIFIED_INTERSTITIAL) {
        } else {
            EventReporter.reportCode(z ? 1031005 : 1031010, adEventContext, i);
        }
    }

    public static void reportInterstitialFailure(AdFormat adFormat, boolean z, AdEventContext adEventContext, int i, Exception exc) {
        int i2;
        // Four codes cover the two formats times z. For example, fullscreen with z false gives
        // 1030007. Exception details are attached only when z is false.
        if (adFormat == AdFormat.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = z ? 1030009 : 1030007;
        } else if (adFormat != AdFormat.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i2 = z ? 1031007 : 1031008;
        }
        EventReporter.reportCode(i2, adEventContext, i, !z ? buildErrorParams(exc, null) : null);
    }

    public static void reportInterstitialError(AdFormat adFormat, AdEventContext adEventContext, String str, int i, Exception exc) {
        int i2;
        // Unlike reportInterstitialFailure, both the exception message and str are attached
        // whenever they are present.
        if (adFormat == AdFormat.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = 1030027;
        } else if (adFormat != AdFormat.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i2 = 1031006;
        }
        EventReporter.reportCode(i2, adEventContext, i, buildErrorParams(exc, str));
    }

    public static void reportRequestError(SdkException sdkException, AdEventContext adEventContext) {
        int code = sdkException.getCode();
        // Codes 5013, 5018 and 5019 share one event that carries the code itself as its value.
        if (code == 5013 || code == 5018 || code == 5019) {
            EventReporter.reportCode(1030025, adEventContext, code);
        } else if (code == 5001) {
            ReportParams reportParams2 = null;
            try {
                reportParams2 = new ReportParams(new JSONObject(sdkException.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.reportCode(1030015, adEventContext, 0, reportParams2);
        } else {
            // Any other code goes to 1030016 with its own code and the exception message attached.
            EventReporter.reportCode(1030016, adEventContext, code, buildErrorParams(sdkException, (String) null));
        }
    }

    public static void reportResultFailure(Boolean bool, AdEventContext adEventContext, int i, Exception exc) {
        // A null bool reports 1030028 and true reports 1030010, both without params. False reports
        // 1030011 with code i and the exception message.
        int i2 = 1030028;
        if (bool != null) {
            if (!bool.booleanValue()) {
                EventReporter.reportCode(1030011, adEventContext, i, buildErrorParams(exc, null));
                return;
            }
            i2 = 1030010;
        }
        EventReporter.report(i2, adEventContext);
    }

    public static void reportResultStatus(Boolean bool, AdEventContext adEventContext, ErrorDetail errorDetail) {
        int i;
        ReportParams reportParams;
        // This uses the same three-way split on bool as reportResultFailure but with the 1031xxx
        // codes. Only the false case can carry params, built from errorDetail.toString() when
        // errorDetail is not null.
        if (bool == null) {
            i = 1031013;
            reportParams = null;
        } else if (bool.booleanValue()) {
            i = 1031002;
            reportParams = null;
        } else {
            i = 1031003;
            if (errorDetail != null) {
                reportParams = new ReportParams();
                reportParams.put(StringDecoder.getString(new byte[]{}, 180), errorDetail.toString());
            } else {
                reportParams = null;
            }
        }
        EventReporter.report(i, adEventContext, null, null, reportParams);
    }

    public static void reportAdClick(BaseAdInfo baseAdInfo) {
        // Builds the context from the ad info via AdEventContext.of instead of taking one from the
        // caller.
        EventReporter.report(1030032, AdEventContext.of(baseAdInfo));
    }

    public static void reportAdDetail(BaseAdInfo baseAdInfo) {
        EventReporter.reportCode(1030033, AdEventContext.of(baseAdInfo), 1);
    }

    public static void reportBoolEvent(boolean z, AdEventContext adEventContext) {
        EventReporter.report(z ? 1030023 : 1030022, adEventContext);
    }

    public static void reportBoolEventWithParams(boolean z, AdEventContext adEventContext, ReportParams reportParams) {
        EventReporter.report(z ? 1030020 : 1030017, adEventContext, null, null, reportParams);
    }

    public static void reportClose(AdEventContext adEventContext) {
        EventReporter.report(1030013, adEventContext);
    }

    public static void reportDelay(AdEventContext adEventContext, long j) {
        TimingReporter.recordDelay(adEventContext, j);
    }

    public static void reportFailed(AdEventContext adEventContext) {
        EventReporter.report(1030002, adEventContext);
    }

    public static void reportIntEvent(AdEventContext adEventContext, int i) {
        // The int travels in the fourth argument of EventReporter.report rather than in params,
        // and reportInterstitialCode relies on this method for its first report.
        EventReporter.report(1401001, adEventContext, null, Integer.valueOf(i), null);
    }

    public static void reportLatency(AdEventContext adEventContext, long j) {
        TimingReporter.recordLatency(adEventContext, j);
    }

    public static void reportLoadSuccess(AdEventContext adEventContext) {
        EventReporter.reportCode(1401007, adEventContext, 1002);
    }

    public static void reportPageClose(AdEventContext adEventContext) {
        EventReporter.report(1030031, adEventContext);
    }

    public static void reportPageShow(AdEventContext adEventContext) {
        EventReporter.report(1401005, adEventContext);
    }

    public static void reportSplashDismiss(AdEventContext adEventContext) {
        EventReporter.report(1031011, adEventContext);
    }

    public static void reportSplashEnd(AdEventContext adEventContext) {
        EventReporter.report(1030001, adEventContext);
    }

    public static void reportSplashStart(AdEventContext adEventContext) {
        EventReporter.report(1401000, adEventContext);
    }

    public static void reportStart(AdEventContext adEventContext) {
        EventReporter.report(1401002, adEventContext);
    }

    public static void reportTimeEnd(AdEventContext adEventContext, long j) {
        TimingReporter.recordTimeEnd(adEventContext, j);
    }

    public static void reportAdStart(BaseAdInfo baseAdInfo) {
        EventReporter.report(1130103, AdEventContext.of(baseAdInfo));
    }

    public static void reportAdVideoStatus(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        // Sends the int and the two longs under three separate keys in one ReportParams, chained
        // because put returns the params.
        EventReporter.report(1130104, AdEventContext.of(baseAdInfo), null, null, new ReportParams().put(StringDecoder.getString(new byte[]{}, 233), Integer.valueOf(i)).put(SecondaryStringDecoder.getString(new byte[]{}, 79), Long.valueOf(j)).put(StringDecoder.getString(new byte[]{}, 205), Long.valueOf(j2)));
    }

    public static void reportAdVideoProgress(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        // Same shape as reportAdVideoStatus, but with event 1130105 and its own three keys.
        EventReporter.report(1130105, AdEventContext.of(baseAdInfo), null, null, new ReportParams().put(SecondaryStringDecoder.getString(new byte[]{}, 157), Integer.valueOf(i)).put(StringDecoder.getString(new byte[]{}, 71), Long.valueOf(j)).put(StringDecoder.getString(new byte[]{}, 106), Long.valueOf(j2)));
    }
}
