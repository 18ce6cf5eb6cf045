package app.deeplink.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Joins the deeplink lifecycle delegate to the game's activity: the delegate gets the activity's
 * lifecycle (through the Application's callbacks) and its window focus.
 */
public final class ActivityHook implements Application.ActivityLifecycleCallbacks,
        ViewTreeObserver.OnWindowFocusChangeListener, LifecycleOwner {

    private final Activity activity;
    public final ActivityDeeplinkDelegate delegate = new ActivityDeeplinkDelegate(this);

    private ActivityHook(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHook attach(Activity activity) {
        ActivityHook hook = new ActivityHook(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(hook);
        activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(hook);
        hook.delegate.onCreate(null, activity);
        return hook;
    }

    @Override
    public Lifecycle getLifecycle() {
        return delegate.getLifecycle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            delegate.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity) {
            delegate.onResume(a);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            delegate.onPause(a);
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
        if (a == activity) {
            delegate.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            delegate.onDestroy();
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
