/*
 * Lifecycle callbacks that keep the account manager's view of the app's activities. The current
 * activity is set on resume, and a flag map records whether an activity of each class is in the
 * foreground. Entries are keyed by canonical class name, so two instances of one class share a
 * flag.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the web sign-in's current activity and forgets the callbacks of destroyed ones.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public ActivityTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // False on create and on pause, true on resume, so a flag is true only between onResume
        // and onPause.
        AccountManager.getActivityFlags(this.manager).put(activity.getClass().getCanonicalName(), Boolean.FALSE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setCurrentActivity(this.manager, activity);
        AccountManager.getActivityFlags(this.manager).put(activity.getClass().getCanonicalName(), Boolean.TRUE);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountManager.getActivityFlags(this.manager).put(activity.getClass().getCanonicalName(), Boolean.FALSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the current one, so a newer activity
        // that has already resumed is kept.
        if (AccountManager.getCurrentActivity(this.manager) == activity) {
            AccountManager.setCurrentActivity(this.manager, null);
        }
        AccountManager.getActivityFlags(this.manager).remove(activity.getClass().getCanonicalName());
        if (AccountManager.getCallbacks(this.manager) != null) {
            // Drops the sign-in callbacks stored for this class; the map is created lazily, hence
            // the null check.
            AccountManager.getCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
        }
        // The destruction of any activity ends a sign-in in progress.
        AccountManager.setLoggingIn(this.manager, false);
    }
}
