/*
 * Sends analytics events to the Umeng SDK and attaches device identifiers and timing fields to
 * each one. initSdk must run first, because it records the timestamp that buildDurationParams
 * measures from and configures UMConfigure and MobclickAgent. The track methods build a map with
 * buildDurationParams and hand it to reportEvent. reportEvent merges in device fields through
 * buildEventParams and sends the event only when the shared application context is available. All
 * state is static, so every caller shares one initialization flag and one start time.
 */
package analytics.bridge.adapter.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.devicebrand.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import analytics.bridge.sdk.sdk.base.AnalyticsSession;
import analytics.sdk.sdk.base.base.StringDecoder;
import analytics.sdk.sdk.base.base.TextDecoder;
import sdk.core.base.util.store.AppConfigReader;
import sdk.core.common.app.holder.AppContextHolder;
import sdk.core.common.tools.util.Logger;

public class UmengReporter {

    public static final String logTag = TextDecoder.appContext(new byte[]{}, 89);
    /**
     * Only trackTimedEvent writes this field. initSdk declares a local of the same name, which
     * leaves this field untouched.
     */
    private static String channelId = "";
    /**
     * Set on the first initSdk call, so later calls return without configuring the SDK again.
     * Nothing in this class resets it.
     */
    private static boolean initialized = false;
    /**
     * Epoch milliseconds taken in initSdk. It stays 0 until then.
     */
    private static long startTime;

    /**
     * Device fields are put first and extraData is copied after them, so an extra entry with the
     * same key replaces the device value. Empty identifiers are left out rather than sent blank.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> extraData) {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put(StringDecoder.ads(new byte[]{}, 46), DeviceInfo.getDeviceSerial());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDefaultId())) {
            ret.put(TextDecoder.appContext(new byte[]{}, 25), DeviceInfo.getStoredOrDefaultId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSerial())) {
            ret.put(TextDecoder.appContext(new byte[]{}, 100), DeviceInfo.getStoredSerial());
        }
        ret.put(StringDecoder.ads(new byte[]{}, 44), DeviceInfo.getInstallInfo());
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                ret.put(key, extraData.get(key));
            }
        }
        return ret;
    }

    /**
     * Same layout as buildEventParams but for String-valued extras. buildDurationParams passes
     * null to get only the device fields.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraData) {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put(StringDecoder.ads(new byte[]{}, 40), DeviceInfo.getDeviceSerial());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDefaultId())) {
            ret.put(StringDecoder.ads(new byte[]{}, 113), DeviceInfo.getStoredOrDefaultId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSerial())) {
            ret.put(StringDecoder.ads(new byte[]{}, 99), DeviceInfo.getStoredSerial());
        }
        ret.put(StringDecoder.ads(new byte[]{}, 31), DeviceInfo.getInstallInfo());
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                ret.put(key, extraData.get(key));
            }
        }
        return ret;
    }

    public static void trackEvent(final String eventId, final Map<String, Object> extraData) {
        // Caller data is added after the timing fields, so it overrides any of them that share a
        // key.
        HashMap<String, Object> data = buildDurationParams(eventId, 0);
        if (null != extraData) {
            data.putAll(extraData);
        }
        reportEvent(eventId, data);
    }

    public static void reportEvent(final String eventId, final Map<String, Object> extraData) {
        Log.i(TextDecoder.appContext(new byte[]{}, 38), TextDecoder.appContext(new byte[]{}, 139) + eventId + TextDecoder.appContext(new byte[]{}, 58) + extraData);
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            // A null map sends a bare event with no attributes. Otherwise the map goes through
            // buildEventParams, which adds the device fields again. With no context the event is
            // only logged.
            if (extraData != null) {
                MobclickAgent.onEventObject(context, eventId, buildEventParams(extraData));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    private static HashMap<String, Object> buildDurationParams(final String eventId, int iDuration) {
        HashMap<String, Object> data = buildBaseParams(null);
        // Elapsed milliseconds since initSdk, cast to int. A negative result, as when the clock
        // moves back, is clamped to 0.
        int during = (int) (System.currentTimeMillis() - startTime);
        if (during < 0) {
            during = 0;
        }
        data.put(TextDecoder.appContext(new byte[]{}, 32), during);
        int duration = 0;
        // Zero means the duration is derived as seconds since the session start. The cast binds
        // before the division, so 65000 ms becomes 65, and the cap below then applies.
        if (iDuration == 0) {
            duration = (int) (System.currentTimeMillis() - AnalyticsSession.getStartTime()) / 1000;
        } else {
            duration = iDuration;
        }
        // durations above 40 are reported as 40
        if (duration > 40) {
            // For example, 65 seconds yields 40 as both an int and a string, plus a third entry
            // that only this capped branch adds.
            data.put(TextDecoder.appContext(new byte[]{}, 138), 40);
            data.put(TextDecoder.appContext(new byte[]{}, 200), 40 + "");
            data.put(StringDecoder.ads(new byte[]{}, 99), TextDecoder.appContext(new byte[]{}, 62));
        } else {
            data.put(TextDecoder.appContext(new byte[]{}, 31), duration);
            data.put(StringDecoder.ads(new byte[]{}, 217), duration + "");
        }
        return data;
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String channelId = AppConfigReader.getValue(context, TextDecoder.appContext(new byte[]{}, 87));
        String chanelInfo = AppConfigReader.getValue(context, TextDecoder.appContext(new byte[]{}, 86));
        String deviceId = DeviceInfo.getDeviceId();
        Logger.log(TextDecoder.appContext(new byte[]{}, 221), TextDecoder.appContext(new byte[]{}, 249) + deviceId);
        // Two values read from app config and the device id are passed straight into
        // UMConfigure.init. Logging and per-process events are switched on after it.
        UMConfigure.init(context, channelId, deviceId, UMConfigure.DEVICE_TYPE_PHONE, chanelInfo);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);//页面统计
    }

    public static void trackTimedEvent(final String eventId) {
        // Only for one specific event id is the Wi-Fi SSID stored in the static channelId. Every
        // event still gets session-based duration fields.
        if (StringDecoder.ads(new byte[]{}, 46).equals(eventId)) {
            channelId = DeviceInfo.getWifiSsid();
        }
        reportEvent(eventId, buildDurationParams(eventId, 0));
    }

    /**
     * A non-zero duration is used as given and is still capped at 40. Zero falls back to seconds
     * since the session start.
     */
    public static void trackLevelEvent(final String eventId, int duration) {
        Log.i(TextDecoder.appContext(new byte[]{}, 136), StringDecoder.ads(new byte[]{}, 143) + eventId);
        reportEvent(eventId, buildDurationParams(eventId, duration));
    }


}
