package com.vivo.unionsdk.pay3;

/**
 * After an activity is gone, hides the assistant view if no game activity is left.
 */
public class ActivityCleanupTask implements Runnable {
    public final ActivityLifecycleListener listener;

    public ActivityCleanupTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (UnionSdkManager.getCurrentActivity(this.listener.manager) == null) {
            UnionSdkManager.hideAssistViewFor(this.listener.manager,
                    UnionSdkManager.getContext(this.listener.manager).getPackageName(), 0L, "destroy");
        }
    }
}
