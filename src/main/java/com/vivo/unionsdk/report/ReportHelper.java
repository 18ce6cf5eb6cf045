/*
 * Builds report events for the app-info, pay and generic paths and hands them to ReportManager,
 * which adds shared fields and posts them. The app-info and generic paths put values in a map
 * under numbered keys. They then go through fillDeviceInfo and the putParams overloads, which
 * default isPay to true, before reaching ReportManager.report. reportPay builds its map itself and
 * posts it with a result logger and ResponseParser. initReporter should run first so the
 * ReportManager singleton holds an application context.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdentifiers;
import com.vivo.unionsdk.utils.NetworkUtils;

import java.util.HashMap;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

/**
 * Summary: Reporter
 */
public class ReportHelper {
    /**
     * 初始化上报实例
     *
     * @param context Context
     */
    public static void initReporter(Context context) {
        // Only creates the ReportManager singleton so its worker thread and application context
        // exist before later reports; the returned instance is not kept here.
        ReportManager.getInstance(context);
    }

    private static void reportAppInfo(Context context, boolean z, String str) {
        // The event name is resolved before the try, so only the value gathering below is guarded.
        String timer = StringDecoder.timer(new byte[] {}, 209);
        try {
            String[] strArr = new String[5];
            strArr[0] = AppUtils.getPackageVersionName(context, context.getPackageName());
            // The flag picks between two fixed markers for slot 1. Slots are filled in a fixed
            // order because reportWithParams turns array positions into numbered keys 1 to 5.
            String appContext = z ? StringDecoder3.appContext(new byte[] {}, 250) : StringDecoder3.appContext(new byte[] {}, 93);
            strArr[1] = appContext;
            strArr[2] = str;
            strArr[3] = NetworkUtils.getNetworkName(context);
            strArr[4] = NetworkUtils.getLocalIpAddress();
            // Any exception while reading the version name, network name or IP drops the whole
            // report silently.
            reportWithParams(context, timer, strArr);
        } catch (Exception ignored) {
        }
    }

    public static void reportApp(Context context, boolean isSdk, String check) {
        reportAppInfo(context, isSdk, check);
    }

    /**
     * 空实现，不上报
     *
     * @param context   Context
     * @param traceName name
     */
    public static void reportTrace(Context context, String traceName) {
    }

    public static void reportWithParams(Context context, String eventName, String... values) {
        // An empty event name or a null context makes the call a no-op, and nothing is sent.
        if (!TextUtils.isEmpty(eventName) && context != null) {
            HashMap map = new HashMap();
            map.put(StringDecoder.timer(new byte[] {}, 157), eventName);
            // Keys are numbered from 1: three values give prefix+"1" → values[0], prefix+"2" →
            // values[1], prefix+"3" → values[2].
            for (int i = 1; i <= values.length; i++) {
                map.put(StringDecoder3.appContext(new byte[] {}, 58) + i, values[i - 1]);
            }
            // fillDeviceInfo goes on to add the common fields and posts the map through
            // ReportManager.report.
            fillDeviceInfo(map, context);
        }
    }

    /**
     * Unlike the other paths, this bypasses fillCommonParams, so the map carries only device ids,
     * app id, order numbers, channel and fixed markers. It is the only post here that supplies a
     * result logger and a parser.
     */
    public static void reportPay(Context context, VivoPayInfo payInfo) {
        HashMap hashMap = new HashMap();
        ReportManager.putDeviceInfo(hashMap, context);
        String secondId = DeviceIdentifiers.getSecondId();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 163), secondId);
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 25), StringDecoder3.appContext(new byte[] {}, 100));
        String firstId = DeviceIdentifiers.getFirstId();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 51), firstId);
        hashMap.put(StringDecoder.timer(new byte[] {}, 247), payInfo.getAppId());
        // Order numbers are added only when non-empty, so absent ones are left out of the request
        // rather than sent as blanks.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            hashMap.put(StringDecoder.timer(new byte[] {}, 1), payInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            hashMap.put(StringDecoder.timer(new byte[] {}, 157), payInfo.getCpOrderNo());
        }
        String channel = ChannelLoader.getInstance().getChannel();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 179), channel);
        hashMap.put(StringDecoder.timer(new byte[] {}, 207), StringDecoder3.appContext(new byte[] {}, 50));
        NetworkClient.post(ResourceText.reportUrl, hashMap, new ReportResultLogger(context), new ResponseParser());
    }

    public static void fillDeviceInfo(HashMap params, Context context) {
        String packageName = context.getPackageName();
        // A registered module supplies its display name and version as path and version. Otherwise
        // both stay null, and fillCommonParams looks the module up again and falls back to the
        // plugin key.
        ModuleInfo moduleInfoFindModule = ModuleRegistry.getInstance().findModule(packageName);
        String pluginVersion;
        String version;
        if (moduleInfoFindModule != null) {
            pluginVersion = moduleInfoFindModule.getDisplayName();
            version = moduleInfoFindModule.getVersion();
        } else {
            pluginVersion = null;
            version = null;
        }
        putParams(params, context, UnionSdkManager.getAppTypeFor(context, packageName), packageName, pluginVersion, version, true);
    }

    /**
     * Forwards with isPay true; the boolean overload then passes a null version.
     */
    public static void putParams(HashMap params, Context context, int action, String url, String path) {
        putParams(params, context, action, url, path, true);
    }

    public static void putParams(HashMap params, Context context, int action, String url, String path, String version) {
        putParams(params, context, action, url, path, version, true);
    }

    public static void putParams(HashMap params, Context context, int action, String url, String path, boolean isPay) {
        ReportManager.report(params, context, action, url, path, null, isPay);
    }

    public static void putParams(HashMap params, Context context, int action, String url, String path, String version, boolean isPay) {
        ReportManager.report(params, context, action, url, path, version, isPay);
    }
}
