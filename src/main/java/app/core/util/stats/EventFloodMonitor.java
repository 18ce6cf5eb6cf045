/*
 * Watches how often analytics events arrive and reports bursts and milestones. EventSender feeds
 * each sent event to onEvent, which counts it, keeps the times of the last nine events and marks a
 * 16-slot ring. trackEntry marks the same ring, and trackPage counts pages per time window.
 * Reports go through dispatch to StatsSink and AnalyticsReporter. All state sits in the shared
 * INSTANCE, and the ring code locks on recentCalls.
 */
package app.core.util.stats;

import android.text.TextUtils;

import com.report.AnalyticsReporter;
import com.devicebrand.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.stats.stats.util.StatsSink;
import app.core.stats.util.base.BaseDelegate;
import app.stats.stats.util.util.StringCipher;
import app.stats.stats.util.util.StringDecoder;
import sdk.core.common.tools.util.Logger;

public class EventFloodMonitor extends BaseDelegate {

    // 16-slot ring of recent calls: 2 marks onEvent, 1 marks trackEntry
    public final int[] recentCalls = new int[16];
    public static final EventFloodMonitor INSTANCE = new EventFloodMonitor();

    /**
     * Count of ring writes by onEvent and trackEntry; the next mark goes to slot callIndex % 16.
     */
    public int callIndex;
    // Times of the most recent events, at most nine
    public ArrayList<Long> eventTimes = new ArrayList<>();
    /**
     * eventCount counts every onEvent call and namedEventCount only those with one fixed name.
     * eventSlots is the ring score that triggers reportThreshold at 6.
     */
    public int eventCount, namedEventCount, eventSlots;
    /**
     * Start of the current trackPage window in DeviceInfo elapsed time; at 0, the first call opens
     * a new window.
     */
    public long lastReportTime;
    public int pageCount;

    public static EventFloodMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Logs when eventCount is exactly 20, 30, 40 or 50, and when namedEventCount is exactly 10, 20
     * or 30. The first switch falls through to the second, whose default returns without logging.
     */
    public void reportMilestones() {
        String message;
        switch (eventCount) {
            case 20:
                message = StringCipher.decode(new byte[]{}, 77);
                log(message);
                break;
            case 30:
                message = StringCipher.decode(new byte[]{}, 136);
                log(message);
                break;
            case 40:
                message = StringCipher.decode(new byte[]{}, 133);
                log(message);
                break;
            case 50:
                message = StringCipher.decode(new byte[]{}, 251);
                log(message);
                break;
        }
        switch (namedEventCount) {
            case 10:
                message = StringDecoder.decode(new byte[]{}, 1);
                break;
            case 20:
                message = StringCipher.decode(new byte[]{}, 186);
                break;
            case 30:
                message = StringDecoder.decode(new byte[]{}, 73);
                break;
            default:
                return;
        }
        log(message);
    }

    /**
     * Rejects null or empty actions and, after lowercasing, any action that contains one of three
     * fixed substrings.
     */
    public final boolean isAllowed(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        action = action.toLowerCase();
        if (action.contains(StringDecoder.decode(new byte[]{}, 150))) {
            return false;
        }
        if (action.contains(StringCipher.decode(new byte[]{}, 252))) {
            return false;
        }
        if (action.contains(StringCipher.decode(new byte[]{}, 103))) {
            return false;
        }
        return true;
    }

    public final void reportThreshold() {
        log(StringCipher.decode(new byte[]{}, 252));
        Logger.info(StringCipher.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 237));
    }

    public void onEvent(String event) {
        eventCount++;
        if (event.equals(StringCipher.decode(new byte[]{}, 212))) {
            namedEventCount++;
        }
        // The list never grows past nine. With nine stored, a new event either clears the list,
        // when the oldest time is at most 180 units back, logging a burst without keeping its own
        // time, or it replaces the oldest time.
        if (eventTimes.size() >= 9) {
            if (eventTimes.size() == 9) {
                final long delta = DeviceInfo.getElapsedRealtime() - eventTimes.get(0);
                if (delta <= 180L) {
                    eventTimes.clear();
                    log(StringCipher.decode(new byte[]{}, 165));
                } else {
                    eventTimes.remove(0);
                    eventTimes.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            eventTimes.add(DeviceInfo.getElapsedRealtime());
        }
        reportMilestones();

        if (isAllowed(event)) synchronized (recentCalls) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 139), StringCipher.decode(new byte[]{}, 159) + callIndex + StringDecoder.decode(new byte[]{}, 53) + eventSlots);
            int last;
            // Before 16 writes, slot 0 is checked; after that, slot (callIndex + 1) % 16, which
            // holds the mark written 15 calls earlier. Example on a fresh ring: the first onEvent
            // finds slot 0 empty, so eventSlots becomes 1 and slot 0 becomes 2. A second onEvent
            // finds slot 0 = 2 and leaves eventSlots at 1.
            if (callIndex >= 16) {
                last = (callIndex + 1) % 16;
            } else {
                last = 0;
            }
            if (recentCalls[last] != 2) {
                eventSlots++;
            }
            recentCalls[callIndex % 16] = 2;
            callIndex++;

            Logger.debug(StringDecoder.decode(new byte[]{}, 161), StringCipher.decode(new byte[]{}, 125) + callIndex + StringCipher.decode(new byte[]{}, 206) + eventSlots);
            // At 6 it reports and then clears the index, the score and all 16 slots, so counting
            // starts over.
            if (eventSlots >= 6) {
                reportThreshold();
                callIndex = 0;
                eventSlots = 0;
                System.arraycopy(new int[16], 0, recentCalls, 0, 16);
            }
        }
    }

    public void sendParams(Map<String, String> params) {
        dispatch(StringCipher.decode(new byte[]{}, 95), params);
        Logger.info(StringDecoder.decode(new byte[]{}, 206), StringCipher.decode(new byte[]{}, 46));
    }

    public final void flushPending() {
        log(StringCipher.decode(new byte[]{}, 78));
        Logger.info(StringCipher.decode(new byte[]{}, 215), StringCipher.decode(new byte[]{}, 9));
    }

    /**
     * A window older than 60000 elapsed units, or a clock that went backwards, restarts the count.
     * The 101st allowed page in one window calls flushPending and opens a new window.
     */
    public void trackPage(String pageName) {
        if (isAllowed(pageName)) {
            String message = StringCipher.decode(new byte[]{}, 48) + pageCount + StringCipher.decode(new byte[]{}, 208) + lastReportTime;
            Logger.debug(StringDecoder.decode(new byte[]{}, 168), message);
            long delta = DeviceInfo.getElapsedRealtime() - lastReportTime;
            if (delta > 1000 * 60 || delta < 0) {
                lastReportTime = DeviceInfo.getElapsedRealtime();
                pageCount = 0;
            }
            ++pageCount;
            if (pageCount > 100) {
                lastReportTime = DeviceInfo.getElapsedRealtime();
                pageCount = 0;
                flushPending();
            }
        }
    }

    public void log(String action) {
        dispatch(action, null);
    }

    /**
     * Copies params into an Object map for AnalyticsReporter; exceptions from that report are
     * swallowed and do not reach the caller.
     */
    public void dispatch(String action, Map<String, String> params) {
        if (params != null) {
            StatsSink.dispatch(action, params);
        } else {
            StatsSink.log(action);
        }

        try {
            Map<String, Object> fb = new HashMap<>();
            if (params != null) {
                fb.putAll(params);
            }
            AnalyticsReporter.logEventWithParams(action, fb);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes mark 1, lowering eventSlots when the checked slot, chosen as in onEvent, held an
     * onEvent mark.
     */
    public void trackEntry(String action) {

        if (isAllowed(action)) synchronized (recentCalls) {
            Logger.debug(StringCipher.decode(new byte[]{}, 127), StringCipher.decode(new byte[]{115, 28, 114, 27, 111, 0, 114, 33, 73, 38, 81, 113, 81, 113, 18, 126, 23, 116, 31, 94, 48, 84, 7, 111, 0, 119, 52, 91, 46, 64, 52, 71, 103, 90, 122}, 30) + callIndex + StringCipher.decode(new byte[]{}, 226) + eventSlots);
            int last;
            if (callIndex >= 16) {
                last = (callIndex + 1) % 16;
            } else {
                last = 0;
            }
            if (recentCalls[last] == 2) {
                eventSlots--;
            }
            recentCalls[callIndex % 16] = 1;
            callIndex++;
        }

    }
}
