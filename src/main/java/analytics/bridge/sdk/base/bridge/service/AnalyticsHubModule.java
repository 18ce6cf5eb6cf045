/*
 * Declares the calls the hub side of the analytics bridge accepts: application and activity
 * lifecycle hooks, an instance-only call, and events made of an id and a string map.
 * AnalyticsHubService implements each one by delegation.
 */
package analytics.bridge.sdk.base.bridge.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * Module service of the analytics hub: the start's lifecycle calls and events.
 */
public interface AnalyticsHubModule {
    void init(Context context);

    void activityOnResume(Activity activity);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void ensureInstance();

    void activityOnPause(Activity activity);

    void event(Context context, String eventId, HashMap<String, String> extraData);

    void applicationAttachBaseContext(Application app, Context context);
}
