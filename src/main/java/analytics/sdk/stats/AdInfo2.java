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
public class AdInfo2 extends BaseSingleton {
    public final HashMap<Integer, MessageEvent> ads = new HashMap<>();
    private StatEventListener delegate;

    public static AdInfo2 getInstance() {
        return (AdInfo2) BaseSingleton.getInstance(AdInfo2.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        StatsManager.entries().report(eventName, params);
        if (delegate != null) {
            delegate.onTrigger(eventName);
        }
    }

    public void setDelegate(StatEventListener delegate) {
        this.delegate = delegate;
    }

    public AdInfo2() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init() {
        StatsManager.entries().onStart();
        ads.put(0, new MessageEvent());
    }

    public void setActiveFlag(int xxxx) {
        PreferenceStore.putInt(TextDecoder.decode(new byte[]{}, 138), xxxx);
    }

    public void onPause() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.onStart();
            }
        }
    }

    public void onResume() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.markLoadTime();
            }
        }
    }


    public void onDestroy(Activity activity) {
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), PageConfig.getInstance().getActivityName())
                && ads.size() > 0) {
            Logger.log(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 96));
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.loadCount();
            }
        }
    }

    public void markLoadTime(ReportCondition condition) {
        StatsManager.entries().markLoadTime(condition);
    }

    public void onCreate() {
        if (ads.size() > 0) {
            for (MessageEvent statAdapter :
                    ads.values()) {
                statAdapter.entries();
            }
        }
    }

}
