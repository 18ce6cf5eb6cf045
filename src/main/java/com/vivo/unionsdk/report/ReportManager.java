/*
 * Collects the fields shared by every report and posts them to one of two endpoints chosen by the
 * action code. report runs fillCommonParams, which merges module info, device identifiers from
 * putDeviceInfo, a persistent install UUID, timestamps, config and OS values into the caller's map
 * before posting. The singleton keeps the application context for UUID storage and owns a
 * background handler thread. getInstance must first be called with a non-null context.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdentifiers;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper.MiitIdInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

/**
 * Summary:报表数据收集工具
 */
public class ReportManager {
    /**
     * Created lazily in getInstance. It holds the application context, so keeping it for the
     * process lifetime does not pin an Activity.
     */
    private static ReportManager sInstance = null;
    private Context mContext;
    private String mUuid;
    private Handler mHandler;

    private ReportManager(Context context) {
        this.mContext = context;
        // Started once, together with the singleton, and reachable only through getHandler.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.timer(new byte[] {}, 84));
        handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Parameters in order: action code, package or lookup key, path, version, and whether to add
     * the channel.
     */
    private static void fillCommonParams(HashMap hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // With an empty path, a found module replaces both path and version, overriding the
        // caller's version. Without a module, only the path becomes the plugin key and the given
        // version is kept.
        if (TextUtils.isEmpty(str2)) {
            ModuleInfo moduleInfoFindModule = ModuleRegistry.getInstance().findModule(str);
            if (moduleInfoFindModule != null) {
                String displayName = moduleInfoFindModule.getDisplayName();
                str2 = moduleInfoFindModule.getVersion();
                str3 = str2;
                str2 = displayName;
            } else {
                str2 = ModuleRegistry.getInstance().getPluginKey();
            }
        }
        putDeviceInfo(hashMap, context);
        String secondId = DeviceIdentifiers.getSecondId();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 194), secondId);
        String firstId = DeviceIdentifiers.getFirstId();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 132), firstId);
        // The UUID stays the same across reports and across launches because getUuid persists it.
        String uuid = getInstance(context).getUuid();
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 190), uuid);
        // The clock is read twice: once as a millisecond string and once as Date text. A failure
        // while building the Date text is only logged, and that key is skipped.
        String string = String.valueOf(System.currentTimeMillis());
        hashMap.put(StringDecoder.timer(new byte[] {}, 194), string);
        String timer = StringDecoder.timer(new byte[] {}, 42);
        try {
            hashMap.put(timer, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th2) {
            String string2 = th2.toString();
            LogUtils.e(StringDecoder.timer(new byte[] {}, 5), string2);
        }
        String configValue = AppUtils.getConfigValue(context);
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 101), configValue);
        String strValueOf = String.valueOf(i);
        hashMap.put(StringDecoder.timer(new byte[] {}, 37), strValueOf);
        hashMap.put(StringDecoder.timer(new byte[] {}, 80), str);
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 81), StringDecoder3.appContext(new byte[] {}, 205));
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 69), str2);
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 250), str3);
        String str4 = "" + AppUtils.getVersionCode(context, StringDecoder3.appContext(new byte[] {}, 51));
        hashMap.put(StringDecoder3.appContext(new byte[] {}, 150), str4);
        String strValueOf2 = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(StringDecoder.timer(new byte[] {}, 11), strValueOf2);
        // The channel is added only when the flag is set; the helper overloads pass true unless
        // told otherwise.
        if (z) {
            String channel = ChannelLoader.getInstance().getChannel();
            hashMap.put(StringDecoder3.appContext(new byte[] {}, 67), channel);
        }
    }

    /**
     * 用于上报设备的标识
     *
     * @param params  hashmap Map
     * @param context Context
     */
    public static void putDeviceInfo(HashMap params, Context context) {
        // The identifier fetch runs only on API 28 and above; below that, none of these keys are
        // set. A null fetch result still writes keys, but with empty values.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitIdInfo ids = DeviceIdentifiers.fetchIdentifiers(context);
            if (ids != null) {
                String oaid = ids.getOaid();
                params.put(StringDecoder.timer(new byte[] {}, 124), oaid);
                String vaid = ids.getVaid();
                params.put(StringDecoder.timer(new byte[] {}, 169), vaid);
                String aaid = ids.getAaid();
                params.put(StringDecoder3.appContext(new byte[] {}, 206), aaid);
            } else {
                params.put(StringDecoder.timer(new byte[] {}, 106), "");
                params.put(StringDecoder3.appContext(new byte[] {}, 11), "");
                params.put(StringDecoder3.appContext(new byte[] {}, 132), "");
            }
        }
        // The third identifier is added only with a non-null context and a set flag in the default
        // shared preferences; a missing flag counts as false.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.timer(new byte[] {}, 155), false)) {
            String thirdId = DeviceIdentifiers.getThirdId(context);
            params.put(StringDecoder3.appContext(new byte[] {}, 4), thirdId);
        }
    }

    /**
     * 填充公共参数后上报，action 为 0 与非 0 时使用不同的上报地址
     */
    public static void report(HashMap params, Context context, int action, String url, String path, String version, boolean isPay) {
        fillCommonParams(params, context, action, url, path, version, isPay);
        // Action 0 posts to one endpoint and any other value to the other. With no callback or
        // parser given, the response is not examined.
        NetworkClient.post(action == 0 ? StringDecoder.timer(new byte[] {}, 182) : StringDecoder3.appContext(new byte[] {}, 193), params, null, null);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    /**
     * Looks in three places: the cached field, then ChannelStorage, then a new random UUID. A new
     * UUID is written back so later processes reuse it.
     */
    private String getUuid() {
        if (TextUtils.isEmpty(this.mUuid) && TextUtils.isEmpty(this.mUuid = ChannelStorage.getInstance(this.mContext).getUuid())) {
            this.mUuid = UUID.randomUUID().toString();
            ChannelStorage.getInstance(this.mContext).setUuid(this.mUuid);
        }
        return this.mUuid;
    }
}
