package plugin.manager.base.sdk.service.lifecycle;

import android.app.Activity;
import android.content.Context;

/**
 * A module service that follows the activities' lifecycle.
 */
public interface ServiceLifecycle {
    void init(Context context);

    void onActivityResume(Activity activity);

    void onActivityCreate(Activity activity);

    void warmUp();

    void onActivityPause(Activity activity);
}
