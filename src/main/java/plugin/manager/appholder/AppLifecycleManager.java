package plugin.manager.appholder;

import android.app.Activity;
import android.app.Application;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * Keeps the app's context holder up to date from the app's lifecycle.
 */
public class AppLifecycleManager {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void applicationAttachBaseContext(Application application) {
        AppContextHolder.getInstance().init(application);
    }

    public void applicationOnCreate(Application application) {
        AppContextHolder.getInstance().init(application);
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }
}
