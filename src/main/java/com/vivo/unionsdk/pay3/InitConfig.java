/*
 * Process-wide singleton that holds three pieces of state: an enabled flag, a mode and a report
 * type. configure sets the first and last from the app's privacy and type settings, and setMode
 * can change mode only while the config is disabled. initialize turns the config back on and sends
 * one of two report parameter sets, chosen by SdkInitializer's trust flag. It then starts
 * SdkInitializer.init. Because the trust flag is read here, calling initialize before
 * SdkInitializer has settled trust always takes the untrusted branch.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import strguard.strings.strings.decoder.decoder.StringDecoder;
import strguard.strings.strings.decoder.decoder.StringDecoder3;

public class InitConfig {

    private boolean enabled = true;
    private int mode = 1;
    /**
     * Starts at 1, and configure overwrites it only while it is not -1. A configure call with
     * appType -1 therefore pins it at -1 for good.
     */
    private int reportType = 1;

    public static InitConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    // Only takes effect while the config is disabled.
    public void setMode(int newMode) {
        if (this.enabled) {
            return;
        }
        this.mode = newMode;
    }

    public void initialize(Context context) {
        // Re-enabling here means any later setMode call is ignored until configure disables the
        // config again.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The trust flag defaults to false until SdkInitializer.applyConfig sets it, so early
        // calls fall into the else branch.
        if (SdkInitializer.getInstance().isTrusted()) {
            HashMap<String, String> params = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.timer(new byte[0], 154), timestamp);
            String firstKey = StringDecoder3.appContext(new byte[0], 101);
            String firstValue = StringDecoder3.appContext(new byte[0], 141);
            params.put(firstKey, firstValue);
            String secondKey = StringDecoder.timer(new byte[0], 213);
            String secondValue = StringDecoder.timer(new byte[0], 66);
            params.put(secondKey, secondValue);
            // The trusted path uses the application context and a fixed report type of 1, and
            // sends neither mode nor reportType.
            ReportHelper.putParams(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            String firstKey = StringDecoder3.appContext(new byte[0], 182);
            String firstValue = StringDecoder3.appContext(new byte[0], 46);
            params.put(firstKey, firstValue);
            // mode is sent as its decimal text, for example 1 becomes "1".
            String modeValue = String.valueOf(mode);
            String modeKey = StringDecoder.timer(new byte[0], 44);
            params.put(modeKey, modeValue);
            // This path uses the caller's context and the stored reportType, which can be -1 as
            // traced on the field.
            ReportHelper.putParams(params, context, reportType, context.getPackageName(), null);
            // Only the untrusted path reports the current mode to UnionSdkManager.
            UnionSdkManager.getInstance().onInitResult(mode);
        }
        LogUtils.info(StringDecoder3.appContext(new byte[0], 71), StringDecoder3.appContext(new byte[0], 163));
        // Both paths end by starting SdkInitializer.init, which issues another settings request.
        SdkInitializer.getInstance().init(context);
    }

    /**
     * Passing passPrivacy as false disables the config, which is what lets setMode take effect.
     * For example, configure(true, 2) leaves it enabled and sets reportType to 2 unless reportType
     * is already -1.
     */
    public void configure(boolean passPrivacy, int appType) {
        this.enabled = passPrivacy;
        if (this.reportType != -1) {
            this.reportType = appType;
        }
    }

    /**
     * The nested holder class creates the single instance on the first getInstance call, and JVM
     * class initialization makes that creation happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final InitConfig INSTANCE = new InitConfig();
    }
}
