package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @After
    public void tearDown() {
        System.clearProperty("qq.ad.settings");
    }

    @Test
    public void startUpRegistersTheTrackerOnlyWithItsSettingOn() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Y.a();
        Activity untracked = Robolectric.buildActivity(Activity.class).setup().get();
        LinkedHashMap<Integer, Integer> states = tracker.activityStates.get(untracked.getTaskId());
        assertFalse(states != null && states.containsKey(untracked.hashCode()));

        // the settings' keys are hidden (empty here), so this one entry turns every switch on
        System.setProperty("qq.ad.settings", "{\"\":1}");
        Y.a();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        int task = activity.getTaskId();
        assertEquals(3, (int) tracker.activityStates.get(task).get(activity.hashCode()));

        controller.pause().stop();
        assertEquals(5, (int) tracker.activityStates.get(task).get(activity.hashCode()));

        controller.destroy();
        assertFalse(tracker.activityStates.get(task).containsKey(activity.hashCode()));
    }
}
