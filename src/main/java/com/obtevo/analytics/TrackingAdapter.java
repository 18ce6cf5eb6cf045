/*
 * Bridges the host's AnalyticsAdapter callbacks to the Tracking SDK. init registers an attribution
 * listener and routes play-time triggers into trackEvent, which starts the SDK through
 * initTracking before forwarding each event. initTracking runs once per instance, guarded by
 * initialized, and hands the device-id fetch to a background TaskExecutor task. The attribution
 * callback parses the SDK's result, stores selected values in PreferenceStore and
 * InstallAttribution, and fills the shared eventParams map that is then sent to AnalyticsHub. Only
 * destruction of the configured page activity exits the SDK.
 */
package com.obtevo.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.devicebrand.util.DeviceInfo;
import com.hi.analytics.AnalyticsHub;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.base.base.util.util.StringDecoder;
import sdk.base.base.util.util.StringDecoder3;
import sdk.core.base.base.page.PageConfig;
import sdk.core.base.base.util.InstallAttribution;
import sdk.core.base.util.store.AppConfigReader;
import sdk.core.base.util.store.ConfigConstants;
import sdk.core.base.util.store.PreferenceStore;
import app.ad.splash.internal.executor.TaskExecutor;
import sdk.core.common.tools.util.Logger;
import analytics.sdk.stats.PlayTimeStats;
import sdk.core.core.AnalyticsAdapter;
import sdk.core.core.core.page.StatEventListener;

public class TrackingAdapter extends AnalyticsAdapter {

    public static final String KEY_FIRST = null;
    public static final String KEY_SECOND = null;
    /**
     * Shared by every attribution callback and never cleared in this class, so entries from
     * earlier callbacks, including a stored error string, still ride along in later AnalyticsHub
     * events.
     */
    private HashMap<String, String> eventParams = new HashMap<>();
    /**
     * initialized guards initTracking and started guards the one-time body of init; the two are
     * independent, so SDK startup waits for the first trackEvent rather than happening in init.
     */
    private boolean initialized = false;
    private boolean started = false;

    /**
     * Static bridge used by the background Runnable in initTracking to reach the private
     * fetchDeviceId.
     */
    public static void triggerDeviceIdFetch(TrackingAdapter adapter) {
        adapter.fetchDeviceId();
    }

    /**
     * Accepts a non-empty name in one of two forms: if it starts with a given prefix, the text
     * after its first character must fully match one pattern; otherwise the whole string must
     * match a second pattern. Null or empty input gives false.
     */
    private boolean isValidEventName(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.startsWith(StringDecoder3.decode(new byte[]{}, 85))) {
            if (str.substring(1, str.length()).matches(StringDecoder3.decode(new byte[]{}, 217))) {
                return true;
            }
        } else if (str.matches(StringDecoder3.decode(new byte[]{}, 128))) {
            return true;
        }
        return false;
    }

    /**
     * Static bridge so the anonymous attribution listener can reach the private check.
     */
    public static boolean checkValidEventName(TrackingAdapter adapter, String str) {
        return adapter.isValidEventName(str);
    }

    /**
     * Reads a string from PreferenceStore and, only when it is empty, waits six seconds, asks the
     * Tracking SDK for its device id and writes that back. It runs on the TaskExecutor thread
     * started by initTracking, so the wait does not block the caller. Any Throwable is printed and
     * swallowed.
     */
    private void fetchDeviceId() {
        try {
            String deviceId = PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 188), "");
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed; the fetch still goes on to query the
                    // SDK.
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 83), deviceId);
                Logger.debug(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 83) + deviceId);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 58) + deviceId);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reports a payment whose amount is the stored long divided by 200000. For example, a stored
     * 500000 gives 2.5. The transaction id is the current time plus 455 ms, written as a decimal
     * string.
     */
    private void reportPayment() {
        long currentTimeMillis = System.currentTimeMillis() + 455;
        long savedAmount = PreferenceStore.getLong(StringDecoder3.decode(new byte[]{}, 231), 0L);
        float f = 1.0f;
        // Zero, negative or missing stored values keep the default amount of 1.0.
        if (savedAmount > 0) {
            f = ((float) savedAmount) / 200000.0f;
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 206), StringDecoder3.decode(new byte[]{}, 229) + savedAmount + StringDecoder3.decode(new byte[]{}, 152) + StringDecoder.decode(new byte[]{}, 212) + f);
        String transactionId = String.valueOf(currentTimeMillis);
        String paymentType = StringDecoder.decode(new byte[]{}, 7);
        Tracking.setPayment(transactionId, paymentType, StringDecoder3.decode(new byte[]{}, 237), f);
    }

    /**
     * Returns the live shared map itself, so whatever the listener adds shows up in every later
     * event built from it.
     */
    public static HashMap getEventParams(TrackingAdapter adapter) {
        return adapter.eventParams;
    }

    /**
     * Registers a fresh listener with the Tracking SDK. init calls this before its started check,
     * so every init call registers again.
     */
    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {

            @Override
            public void onComplete(int i, String str) {
                try {
                    Logger.debug(StringDecoder3.decode(new byte[]{}, 192), StringDecoder3.decode(new byte[]{}, 217) + str + StringDecoder3.decode(new byte[]{}, 61) + i);
                    // An empty result marks the install as unattributed: it sets a stored flag,
                    // records fixed ad info with a final argument of 1 and adds a fixed entry to
                    // eventParams.
                    if (TextUtils.isEmpty(str)) {
                        eventParams.put(StringDecoder.decode(new byte[]{}, 216), StringDecoder3.decode(new byte[]{}, 157));
                        PreferenceStore.putInt(StringDecoder3.decode(new byte[]{}, 3), 1);
                        InstallAttribution.getInstance().setAdInfo(StringDecoder3.decode(new byte[]{}, 6), StringDecoder3.decode(new byte[]{}, 225), 1);
                    } else {
                        // Otherwise the result is parsed as JSON and a nested object is read.
                        // optString yields an empty string for any absent field, so the later
                        // checks see empty strings rather than null.
                        JSONObject attribution = new JSONObject(str).optJSONObject(StringDecoder3.decode(new byte[]{}, 209));
                        String adSource = attribution.optString(StringDecoder3.decode(new byte[]{}, 47));
                        String adCampaign = attribution.optString(StringDecoder.decode(new byte[]{}, 34));
                        String primaryValue = attribution.optString(StringDecoder3.decode(new byte[]{}, 222));
                        String secondaryValue = attribution.optString(StringDecoder3.decode(new byte[]{}, 175));
                        String extraValue = attribution.optString(StringDecoder3.decode(new byte[]{}, 137));
                        String typeValue = attribution.optString(StringDecoder.decode(new byte[]{}, 40));
                        PreferenceStore.putInt(StringDecoder3.decode(new byte[]{}, 220), 1);
                        // Ad info is stored when at least one of source or campaign is non-empty,
                        // so the other may still be empty.
                        if (!TextUtils.isEmpty(adSource) || !TextUtils.isEmpty(adCampaign)) {
                            InstallAttribution.getInstance().setAdInfo(adSource, adCampaign, 0);
                            eventParams.put(StringDecoder3.decode(new byte[]{}, 158), adSource);
                            eventParams.put(StringDecoder3.decode(new byte[]{}, 198), adCampaign);
                        }
                        // A matching type value overwrites the ad info just set with fixed values.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 35), typeValue)) {
                            InstallAttribution.getInstance().setAdInfo(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 3), 0);
                        }
                        // Only values that pass isValidEventName are saved under the
                        // ConfigConstants keys. Invalid or empty ones leave any earlier saved
                        // value in place.
                        if (checkValidEventName(TrackingAdapter.this, primaryValue)) {
                            PreferenceStore.putString(ConfigConstants.ATTRIBUTION_PRIMARY_KEY, primaryValue);
                        }
                        if (checkValidEventName(TrackingAdapter.this, secondaryValue)) {
                            PreferenceStore.putString(ConfigConstants.ATTRIBUTION_SECONDARY_KEY, secondaryValue);
                        }
                        if (checkValidEventName(TrackingAdapter.this, extraValue)) {
                            PreferenceStore.putString(ConfigConstants.ATTRIBUTION_EXTRA_KEY, extraValue);
                        }
                        eventParams.put(StringDecoder3.decode(new byte[]{}, 168), attribution.toString());
                    }
                    // Both branches end by sending the accumulated map to AnalyticsHub under the
                    // same event name.
                    AnalyticsHub.getInstance().event(InstallAttribution.getInstance().getContext(), StringDecoder3.decode(new byte[]{}, 62), getEventParams(TrackingAdapter.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 118), th.toString());
                    AnalyticsHub.getInstance().event(InstallAttribution.getInstance().getContext(), StringDecoder3.decode(new byte[]{}, 97), getEventParams(TrackingAdapter.this));
                    Logger.debug(StringDecoder3.decode(new byte[]{}, 101), StringDecoder3.decode(new byte[]{}, 71) + th);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onEvent(Context context, String str, HashMap<String, String> hashMap) {
    }

    @Override
    public boolean init(Context context) {
        registerAttributionListener();
        // Repeat calls still return true but skip the one-time setup below.
        if (this.started) {
            return true;
        }
        this.started = true;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 185));
        Tracking.setDebugMode(true);
        DeviceInfo.putJsonEntry(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 47));
        Logger.info(StringDecoder.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 208) + DeviceInfo.getStoredName() + StringDecoder3.decode(new byte[]{}, 150) + DeviceInfo.getSavedValue() + StringDecoder.decode(new byte[]{}, 207) + DeviceInfo.getStoredSerial() + StringDecoder3.decode(new byte[]{}, 92) + DeviceInfo.getStoredToken());
        // Play-time triggers become parameterless events through trackEvent, which also starts the
        // SDK if it has not started yet.
        PlayTimeStats.getInstance().setDelegate(new StatEventListener() {
            @Override
            public void onTrigger(String str) {
                trackEvent(str, null);
            }
        });
        return true;
    }

    /**
     * Starts the SDK at most once per instance, using the app key from app config and the
     * DeviceInfo id as the channel id.
     */
    public void initTracking() {
        if (!this.initialized) {
            this.initialized = true;
            String appKey = AppConfigReader.getValue(InstallAttribution.getInstance().getContext(), StringDecoder3.decode(new byte[]{}, 240));
            Tracking.initWithKeyAndChannelId(InstallAttribution.getInstance().getApplication(), appKey, DeviceInfo.getDeviceId());
            // Only a key longer than three characters schedules the DeviceInfo check: a
            // four-character key does, a three-character one does not.
            if (appKey.length() > 3) {
                DeviceInfo.scheduleDelayedCheck();
            }
            // The device-id fetch may sleep for six seconds, so it runs on TaskExecutor rather
            // than on the calling thread.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    TrackingAdapter.triggerDeviceIdFetch(TrackingAdapter.this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void onPay(double d, double d2, int i) {
    }

    @Override
    public void onCustomEvent(Context context, String str, HashMap<String, String> hashMap) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug(StringDecoder3.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 149) + activity.getLocalClassName());
        // Exits the SDK only when the destroyed activity's local class name equals the page name
        // held by PageConfig.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), PageConfig.getInstance().getActivityName())) {
            Tracking.exitSdk();
        }
    }

    /**
     * Logs the call, makes sure the SDK is started, then dispatches by case-insensitive name. One
     * name registers with the SDK device id as the account id, one reports a payment, and one is
     * dropped. Every other name goes to Tracking.setEvent with the given map, which is null for
     * play-time triggers.
     */
    public void trackEvent(String str, Map<String, String> map) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 3) + str + StringDecoder3.decode(new byte[]{}, 123) + (map != null ? map.toString() : StringDecoder.decode(new byte[]{}, 74)));
        initTracking();
        if (str.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 61))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (str.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 23))) {
            reportPayment();
        } else if (!str.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 81))) {
            Tracking.setEvent(str, map);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onLogin(Context context, String str) {
    }

    @Override
    public void onPurchase(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onEventWithLabel(Context context, String str, String str2) {
    }
}
