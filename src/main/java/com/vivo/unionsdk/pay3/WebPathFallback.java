/*
 * Process-wide singleton that switches the SDK to its web path. init stores the context, client
 * key and config; switchToWebPath marks the switch, initialises the SDK again with those values
 * and sends a report. init must run first, because switchToWebPath uses the stored context.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder3;

public class WebPathFallback {

    private boolean started = false;
    private Context context;
    private String clientKey;
    private VivoConfigInfo configInfo;

    private WebPathFallback() {
    }

    /**
     * 是否允许起功能
     *
     * @param defaultVal 默认是否允许
     */
    public boolean isAllowed(boolean defaultVal) {
        if (AppUtils.isTargetManufacturer() || defaultVal) {
            return defaultVal;
        }

        // Reached only when not on the target manufacturer and defaultVal is false; the answer
        // then is whether switchToWebPath has run, e.g. false before it and true after.
        return started;
    }

    public void switchToWebPath() {
        started = true;
        LogUtils.i(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 128));
        // The provider is reset before initialising again with the values kept by init.
        SdkInitializer.getInstance().resetProvider().init(context, clientKey, false, configInfo);
        HashMap params = new HashMap();
        params.put(StringDecoder3.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 112));
        ReportHelper.putParams(params, context, 1, context.getPackageName(), null);
    }

    public static WebPathFallback getInstance() {
        return WebPathFallbackHolder.instance;
    }

    public static class WebPathFallbackHolder {
        /**
         * Created when the holder class loads, on the first getInstance call.
         */
        public static WebPathFallback instance = new WebPathFallback();
    }

    public void init(Context context, String clientKey, VivoConfigInfo configInfo) {
        this.context = context.getApplicationContext();
        this.clientKey = clientKey;
        this.configInfo = configInfo;
    }

}
