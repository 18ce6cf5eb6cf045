package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void tracksEachActivityStateInItsTask() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        int task = activity.getTaskId();
        assertEquals(3, (int) tracker.activityStates.get(task).get(activity.hashCode()));

        controller.pause().stop();
        assertEquals(5, (int) tracker.activityStates.get(task).get(activity.hashCode()));

        controller.destroy();
        assertFalse(tracker.activityStates.get(task).containsKey(activity.hashCode()));
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
    }
}
