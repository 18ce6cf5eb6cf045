/*
 * Records the lifecycle state of each activity it is notified about, grouped by task id and keyed
 * by the activity's hashCode, and keeps one activity hash as the top one. Lifecycle callbacks
 * write state codes through putState. onActivityCreated reads the task's newest entry, either to
 * drop a configuration-change leftover or to set topActivityHash. onActivityDestroyed removes or
 * marks entries and clears that hash.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ActivityTracker instance;
    /**
     * Zero means no activity is marked; it is set in onActivityCreated and reset when that
     * activity is destroyed.
     */
    private int topActivityHash;

    /**
     * Maps task id to (activity hashCode to state), where 1 is created, 2 started, 3 resumed, 4
     * paused, 5 stopped and 6 destroyed by a configuration change.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();

    private ActivityTracker() {
    }

    /**
     * Creates and stores an empty map for an unseen task, so callers always get a non-null map.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> map = activityStates.get(activity.getTaskId());
        if (map == null) {
            map = new LinkedHashMap<Integer, Integer>();
            activityStates.put(activity.getTaskId(), map);
        }
        return map;
    }

    /**
     * Putting an existing hash again changes its value but keeps its original position in
     * insertion order.
     */
    private void putState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), Integer.valueOf(state));
    }

    private void recordEvent(Activity activity, String activityEvent) {
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the entry inserted most recently rather than the one updated most recently, or null
     * when the task is empty.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> last = null;
        LinkedHashMap<Integer, Integer> taskStates = getTaskStates(activity);
        Iterator<Map.Entry<Integer, Integer>> iterator = taskStates.entrySet().iterator();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    public int getTopActivityHash() {
        return topActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            // State 6 is an instance destroyed for a configuration change, and its stale entry is
            // dropped here before the new one is added.
            if (lastState.getValue() == 6) {
                getTaskStates(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == 5) {
                topActivityHash = activity.hashCode();
            }
        }
        recordEvent(activity,
                StringDecoder.timer(new byte[]{}, 130));
        putState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change teardown keeps the entry as state 6 so the next onActivityCreated
        // can find and drop it, and any other destroy removes it at once.
        if (activity.isChangingConfigurations()) {
            putState(activity, 6);
        } else {
            getTaskStates(activity).remove(Integer.valueOf(activity.hashCode()));
        }
        if (activity.hashCode() == topActivityHash) {
            topActivityHash = 0;
        }
        recordEvent(activity,
                StringDecoder.timer(new byte[]{}, 96));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity,
                StringDecoder.timer(new byte[]{}, 19));
        putState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity,
                StringDecoder3.appContext(new byte[]{}, 104));
        putState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity,
                StringDecoder3.appContext(new byte[]{}, 205));
        putState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity,
                StringDecoder3.appContext(new byte[]{}, 214));
        putState(activity, 5);
    }
}
