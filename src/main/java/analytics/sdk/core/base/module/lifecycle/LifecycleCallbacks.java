package analytics.sdk.core.base.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Module service of the analytics core: the start's lifecycle calls (prepare = instance made).
 */
public interface LifecycleCallbacks {
    void init(Context context);

    void onActivityResume(Activity activity);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void prepare();

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onAttachBaseContext(Application application, Context context);
}
