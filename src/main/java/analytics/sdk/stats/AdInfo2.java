package analytics.sdk.stats;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import analytics.common.core.base.codec.TextDecoder;
import analytics.sdk.core.base.singleton.Analytics;
import analytics.sdk.core.base.util.Logger;
import analytics.sdk.core.base.util.PreferenceStore;
import analytics.sdk.core.config.app.Config;
import analytics.sdk.stats.report.StatsManager;
import analytics.sdk.stats.report.condition.ReportCondition;

/**
 * Holds the registered stat trackers and forwards lifecycle and event calls to them.
 */
public class AdInfo2 extends Analytics {
    public final HashMap<Integer, MessageEvent> ads = new HashMap<>();

    public static AdInfo2 getInstance() {
        return (AdInfo2) Analytics.getInstance(AdInfo2.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        StatsManager.entries().report(eventName, params);
    }

    public AdInfo2() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init() {
        StatsManager.entries().onStart();
    }

    public void storeInt(int xxxx) {
        PreferenceStore.putInt(TextDecoder.decode(new byte[]{}, 138), xxxx);
    }

    public void entries() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.onStart();
            }
        }
    }

    public void loadCount() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.markLoadTime();
            }
        }
    }


    public void onActivityPause(Activity activity) {
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), Config.getInstance().getActivityName())
                && ads.size() > 0) {
            Logger.entries(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 96));
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.loadCount();
            }
        }
    }

    public void markLoadTime(ReportCondition condition) {
        StatsManager.entries().markLoadTime(condition);
    }

    public void flushEntries() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.entries();
            }
        }
    }

}
