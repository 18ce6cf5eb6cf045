/*
 * Maps every AnalyticsHubModule call onto the AnalyticsHub singleton. Each method fetches
 * AnalyticsHub.getInstance() and passes its arguments through unchanged under the same method
 * name. The class keeps no state of its own, so the call order and any shared state belong to
 * AnalyticsHub alone.
 */
package analytics.bridge.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hi.analytics.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import analytics.bridge.sdk.base.bridge.service.AnalyticsHubModule;

@ServiceImpl
public class AnalyticsHubService implements AnalyticsHubModule {

  @Override
  public void init(Context context) {
    AnalyticsHub.getInstance().init(context);
  }

  @Override
  public void activityOnResume(Activity activity) {
    AnalyticsHub.getInstance().activityOnResume(activity);
  }

  @Override
  public void applicationOnCreate(Application application) {
    AnalyticsHub.getInstance().applicationOnCreate(application);
  }

  @Override
  public void activityOnCreate(Activity activity) {
    AnalyticsHub.getInstance().activityOnCreate(activity);
  }

  @Override
  public void ensureInstance() {
    // Only obtains the singleton and drops the reference; no other hub method is called here.
    AnalyticsHub.getInstance();
  }

  @Override
  public void activityOnPause(Activity activity) {
    AnalyticsHub.getInstance().activityOnPause(activity);
  }

  @Override
  public void event(Context context, String eventId, HashMap<String, String> extraData) {
    AnalyticsHub.getInstance().event(context, eventId, extraData);
  }

  @Override
  public void applicationAttachBaseContext(Application app, Context context) {
    AnalyticsHub.getInstance().applicationAttachBaseContext(app, context);
  }
}
