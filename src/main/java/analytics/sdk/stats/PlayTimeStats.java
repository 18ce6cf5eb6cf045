/*
 * A singleton obtained through BaseSingleton that relays activity lifecycle calls to its
 * PlayTimeCounter map and reports events through StatsManager. init has to run first: it starts
 * the StatsManager clock and puts a counter under key 0; before that the lifecycle methods find
 * the map empty and do nothing. onResume marks each counter and onPause flushes it, so the time
 * counted is the span from a resume to the next pause. Calling init again replaces the counter at
 * key 0 with a new one and drops its in-memory totals.
 */
package analytics.sdk.stats;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import analytics.common.core.base.codec.TextDecoder;
import analytics.sdk.stats.report.StatsManager;
import analytics.sdk.stats.report.condition.ReportCondition;
import app.ad.splash.internal.base.BaseSingleton;
import sdk.core.base.base.page.PageConfig;
import sdk.core.base.util.store.PreferenceStore;
import sdk.core.common.tools.util.Logger;
import sdk.core.core.core.page.StatEventListener;

/**
 * Holds the registered stat trackers and forwards lifecycle and event calls to them.
 */
public class PlayTimeStats extends BaseSingleton {
    public final HashMap<Integer, PlayTimeCounter> counters = new HashMap<>();
    private StatEventListener delegate;

    public static PlayTimeStats getInstance() {
        return (PlayTimeStats) BaseSingleton.getInstance(PlayTimeStats.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        // StatsManager is told first; the delegate, if one is set, then receives only the event
        // name, not the params.
        StatsManager.getInstance().report(eventName, params);
        if (delegate != null) {
            delegate.onTrigger(eventName);
        }
    }

    public void setDelegate(StatEventListener delegate) {
        this.delegate = delegate;
    }

    public PlayTimeStats() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init() {
        StatsManager.getInstance().onStart();
        counters.put(0, new PlayTimeCounter());
    }

    public void setActiveFlag(int activeFlag) {
        // Written to PreferenceStore only; nothing in this class reads it back.
        PreferenceStore.putInt(TextDecoder.decode(new byte[]{}, 138), activeFlag);
    }

    public void onPause() {
        if (counters.size() > 0) {
            for (PlayTimeCounter counter :
                    counters.values()) {
                // A counter's onStart flushes it, so each pause adds the seconds since the last
                // resume.
                counter.onStart();
            }
        }
    }

    public void onResume() {
        if (counters.size() > 0) {
            for (PlayTimeCounter counter :
                    counters.values()) {
                counter.markLoadTime();
            }
        }
    }


    public void onDestroy(Activity activity) {
        // Counters are notified only when the destroyed activity's local class name equals the
        // page activity name configured in PageConfig.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), PageConfig.getInstance().getActivityName())
                && counters.size() > 0) {
            Logger.log(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 96));
            for (PlayTimeCounter counter :
                    counters.values()) {
                counter.onDestroy();
            }
        }
    }

    public void markLoadTime(ReportCondition condition) {
        // Goes straight to StatsManager; the counters are not involved.
        StatsManager.getInstance().markLoadTime(condition);
    }

    public void onCreate() {
        if (counters.size() > 0) {
            for (PlayTimeCounter counter :
                    counters.values()) {
                counter.onCreate();
            }
        }
    }

}
