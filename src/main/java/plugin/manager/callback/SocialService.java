/*
 * Service registered through @ServiceImpl that relays init, warm-up and activity create, resume
 * and pause events to the SocialManager singleton. The context passed to init is not forwarded, so
 * the manager must obtain any context it needs elsewhere.
 */
package plugin.manager.callback;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.x.social.SocialManager;

import plugin.manager.base.sdk.service.lifecycle.ServiceLifecycle;

@ServiceImpl
public class SocialService implements ServiceLifecycle {
    @Override
    public void init(Context ctx) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void warmUp() {
        // Calling getInstance alone creates the singleton early without running its init.
        SocialManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }
}
