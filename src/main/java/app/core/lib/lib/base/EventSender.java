/*
 * Sends analytics events and tracks a progress level that only rises. Every sendEvent variant ends
 * in sendEventInternal, which copies the parameters, logs the name, forwards the event to
 * AnalyticsReporter and counts it in EventFloodMonitor. setLevel sends an event for levels 1 to 3,
 * carrying the CPU ABI and the time since the first accepted level. fetch runs a GET on
 * TaskExecutor and hands the body, or an empty string, to a callback.
 */
package app.core.lib.lib.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.report.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.core.lib.base.net.HttpClient;
import app.core.lib.base.net.HttpResponse;
import app.lib.lib.base.base.EncodedStrings;
import app.core.util.stats.EventFloodMonitor;
import app.lib.lib.base.base.EncodedTexts;
import sdk.core.base.util.store.PreferenceStore;
import app.ad.splash.internal.executor.TaskExecutor;
import sdk.core.common.tools.util.Logger;

public final class EventSender {

    /**
     * Highest level accepted so far. It starts at -1, so 0 is the lowest value setLevel accepts.
     */
    public static int level = -1;
    /**
     * System.currentTimeMillis of the first accepted setLevel call; 0 until then.
     */
    public static long startTime;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * A null params map gives an empty copy, so AnalyticsReporter always gets a map.
     */
    public static void sendEventInternal(String eventName, Map<String, String> params, boolean updateStats) {
        HashMap<String, String> p = new HashMap<>();
        if (null != params) {
            for (String k : params.keySet()) {
                p.put(k, params.get(k));
            }
        }
        String message = EncodedStrings.decode(new byte[]{}, 108) + eventName;
        Logger.log(EncodedTexts.decode(new byte[]{}, 202), message);
        AnalyticsReporter.logEventMap(eventName, p);
        EventFloodMonitor.getInstance().onEvent(eventName);
    }

    public static void sendEventWithValue(String event, String value) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(event, value);
        sendEvent(event, params);
    }

    /**
     * A 200 response hands its body to the callback. Any other code, including -1 for a failed
     * call, hands it an empty string, so an empty body and a failure look the same. A null
     * callback is skipped.
     */
    public static void fetch(String url, final ResultCallback callback) {
        String message = EncodedTexts.decode(new byte[]{}, 111) + url;
        Logger.log(EncodedTexts.decode(new byte[]{}, 68), message);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse resp = new HttpClient().request(url, "");
                if (200 == resp.getCode()) {
                    String time = EncodedStrings.decode(new byte[]{}, 63) + resp.getBody();
                    Logger.log(EncodedTexts.decode(new byte[]{}, 135), time);
                    if (null != callback) {
                        callback.onResult(resp.getBody());
                    }
                } else {
                    if (null != callback) {
                        callback.onResult("");
                    }
                    Logger.log(EncodedStrings.decode(new byte[]{}, 188),
                            EncodedStrings.decode(new byte[]{}, 184));
                }
            }
        });
    }

    public static void sendEvent(String event) {
        sendEventWithValue(event, event);
    }

    public static void sendEvent(String event, Map<String, String> params) {
        sendEventInternal(event, params, false);
    }

    public static void setLevel(int level) {
        // A value at or below the stored level is dropped, so repeating or lowering a level sends
        // nothing.
        if (level <= EventSender.level) {
            return;
        }
        EventSender.level = level;

        // The first accepted call starts the clock; setLevel(0) sends no event but still sets
        // startTime.
        if (0 == startTime) {
            startTime = System.currentTimeMillis();
        }
        String event = "";

        switch (EventSender.level){
            case 1:
                event = EncodedStrings.decode(new byte[]{}, 91);
                break;
            case 2:
                event = EncodedStrings.decode(new byte[]{}, 149);
                break;
            case 3:
                event = EncodedTexts.decode(new byte[]{}, 179);
                break;
            default:
        }

        if (event.length() > 0) {
            ArrayMap<String, String> m = new ArrayMap<>(1);
            m.put(EncodedTexts.decode(new byte[]{}, 237), Build.CPU_ABI);
            // Worked values: 12345 ms becomes 12300, 700000 becomes 600000, and a negative gap
            // becomes -1.
            long t = System.currentTimeMillis() - startTime;
            // elapsed ms, capped at 10 minutes and rounded down to 100 ms
            m.put(EncodedStrings.decode(new byte[]{}, 167), (t > 600000 ? 600000 : (t < 0 ? -1 : (((t) / 100) * 100)))+ "");
            // When the event matches one fixed name, an extra event with the same parameters goes
            // out before the level event.
            if (event.equals(EncodedStrings.decode(new byte[]{}, 209))) {
                sendEvent(EncodedTexts.decode(new byte[]{}, 117), m);
            }

            sendEvent(event, m);
            if (TextUtils.equals(event, EncodedTexts.decode(new byte[]{}, 207))) {
                // When the stored int read here is 0, an event carrying the device source tag is
                // sent and 1 is written to the store.
                if (PreferenceStore.getInt(EncodedTexts.decode(new byte[]{}, 100), 0) == 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put(EncodedStrings.decode(new byte[]{}, 58), AdInfo.info.data.FeeInfo.helper.DeviceIdProvider.getInstance().getEncodedSourceTag() + "");
                    PreferenceStore.putInt((EncodedTexts.decode(new byte[]{}, 20)), 1);
                    sendEvent(EncodedStrings.decode(new byte[]{}, 171), params);
                }
            }
        }
    }

    public interface ResultCallback {
        void onResult(String str);
    }
}
