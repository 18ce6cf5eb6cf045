/*
 * Adapter registered through @ServiceImpl that forwards each ApplicationLifecycle callback to the
 * AppLifecycleManager singleton, so the manager receives application and activity events through
 * one entry point. warmUp only calls getInstance, which creates the singleton early without
 * starting any of its work.
 */
package plugin.manager.appholder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import plugin.manager.base.sdk.service.lifecycle.ApplicationLifecycle;

@ServiceImpl
public class AppLifecycleService implements ApplicationLifecycle {
    @Override
    public void init(Context context) {
        AppLifecycleManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        AppLifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AppLifecycleManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AppLifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void warmUp() {
        AppLifecycleManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AppLifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application baseApplication, Context context) {
        // Only the application is passed on; the separate context argument is dropped.
        AppLifecycleManager.getInstance().applicationAttachBaseContext(baseApplication);
    }
}
