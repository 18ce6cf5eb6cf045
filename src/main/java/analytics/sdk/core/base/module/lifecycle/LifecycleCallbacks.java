package analytics.sdk.core.base.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Module service of the analytics core: the start's lifecycle calls (entries = application
 * created, loadCount = activity created, prepare = instance made).
 */
public interface LifecycleCallbacks {
    void init(Context context);

    void onActivityResume(Activity activity);

    void entries(Application application);

    void loadCount(Activity activity);

    void prepare();

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onAttachBaseContext(Application application, Context context);
}
