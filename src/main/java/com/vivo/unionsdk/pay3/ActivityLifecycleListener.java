/*
 * Keeps the manager's view of the host app's activities in step with Android lifecycle callbacks.
 * Every callback except onActivityResumed clears the manager's resumed flag. onActivityResumed
 * sets the flag again, but only for activities that ActivityFilter allows, and those also become
 * the current, tracked activity. Pause, stop and destroy each untrack the activity, and destroy
 * also drops it from the created list and schedules an ActivityCleanupTask.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.LogUtils;

import shield.strings.strings.decoder.decoder.StringDecoder;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public final UnionSdkManager manager;

    public ActivityLifecycleListener(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        UnionSdkManager.setActivityResumed(manager, false);
        UnionSdkManager.getCreatedActivities(manager).add(activity);
        // Only app types 0 and 1 consider the floating window; for other types, creation just
        // records the activity.
        if (UnionSdkManager.getAppType(manager) == 0 || 1 == UnionSdkManager.getAppType(manager)) {
            if (UnionSdkManager.getFloatWindowManager(manager).canShow()) {
                UnionSdkManager.getFloatWindowManager(manager).show();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UnionSdkManager.setActivityResumed(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getCanonicalName();
        LogUtils.i(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 222) + activityName);

        // A rejected activity leaves the resumed flag false and the current activity unchanged, so
        // the manager keeps its previous current activity.
        if (!ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
            return;
        }
        UnionSdkManager.setCurrentActivity(manager, activity);
        UnionSdkManager.setActivityResumed(manager, true);
        UnionSdkManager.trackActivity(manager, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UnionSdkManager.setActivityResumed(manager, false);
        // A pause untracks after 200 ms, while stop and destroy pass 0.
        UnionSdkManager.untrackActivityFor(manager, activity, 200L, StringDecoder.decode(new byte[]{}, 150));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UnionSdkManager.setActivityResumed(manager, false);
        UnionSdkManager.untrackActivityFor(manager, activity, 0L, StringDecoder.decode(new byte[]{}, 221));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnionSdkManager.setActivityResumed(manager, false);
        // The current activity is cleared only when it is the one being destroyed, so destroying a
        // background activity keeps the foreground reference.
        if (UnionSdkManager.getCurrentActivity(manager) == activity) {
            UnionSdkManager.setCurrentActivity(manager, (Activity) null);
        }

        UnionSdkManager.untrackActivityFor(manager, activity, 0L, StringDecoder.decode(new byte[]{}, 132));

        if (UnionSdkManager.getAccountCallbacks(manager) != null) {
            // Entries are keyed by canonical class name, so destroying one instance removes the
            // entry for every instance of that class.
            UnionSdkManager.getAccountCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
        UnionSdkManager.getCreatedActivities(manager).remove(activity);
        UnionSdkManager.getMainHandler(manager).postDelayed(new ActivityCleanupTask(this), 200L);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        UnionSdkManager.setActivityResumed(manager, false);
    }
}
