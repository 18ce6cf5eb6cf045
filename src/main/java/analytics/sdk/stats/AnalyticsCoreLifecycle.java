/*
 * Maps each LifecycleCallbacks method onto the SdkManager singleton's differently named method,
 * for example onAttachBaseContext to applicationAttachBaseContext. It holds no state, so ordering
 * and lifecycle bookkeeping live entirely in SdkManager.
 */
package analytics.sdk.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import analytics.sdk.core.SdkManager;
import analytics.sdk.core.base.module.lifecycle.LifecycleCallbacks;

/**
 * Forwards application and activity lifecycle callbacks to {@link SdkManager}.
 */
@ServiceImpl
public class AnalyticsCoreLifecycle implements LifecycleCallbacks
{

    @Override
    public void init(Context context)
    {
        // The Context is not passed on; SdkManager.init takes no arguments.
        SdkManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity)
    {
        SdkManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application)
    {
        SdkManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity)
    {
        SdkManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare()
    {
        // Only obtains the singleton and discards the reference.
        SdkManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity)
    {
        SdkManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity)
    {
        SdkManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context)
    {
        SdkManager.getInstance().applicationAttachBaseContext(application, context);
    }
}
