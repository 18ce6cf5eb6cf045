package analytics.sdk.stats.report;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.sdk.stats.report.condition.ReportCondition;
import sdk.core.common.tools.util.Logger;

/**
 * Stats reporter of the analytics core: logs each key event with its parameters and keeps the
 * events of this run and the load-time marks.
 */
public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();
    private final List<String> events = new ArrayList<>();
    private final HashMap<String, Long> loadTimes = new HashMap<>();
    private long startTime;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void onStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void report(String eventName, HashMap<String, String> params) {
        events.add(eventName);
        Logger.log("StatsManager", eventName + " " + params);
    }

    public void markLoadTime(ReportCondition condition) {
        loadTimes.put(condition.name, SystemClock.elapsedRealtime() - startTime);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
