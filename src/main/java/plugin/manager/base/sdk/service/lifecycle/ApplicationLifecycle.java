package plugin.manager.base.sdk.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module service that follows the app's and its activities' lifecycle.
 */
public interface ApplicationLifecycle {
    void init(Context context);

    void onActivityResume(Activity activity);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void warmUp();

    void onActivityPause(Activity activity);

    void onAttachBaseContext(Application application, Context context);
}
