// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, served only as an AAR): the app's lifecycle, moved by the first activity's resume and pause.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public static ProcessLifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /** Follows the app's activities (the start calls it once). */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
            public void onActivityPaused(Activity a) { INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); }
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }
}
