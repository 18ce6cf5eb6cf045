/*
 * Checks that OrientationLocker pins a sensor-following activity to portrait and leaves one
 * already fixed to landscape alone. It also checks that restoreOrientation puts back each
 * activity's earlier request.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationLockerTest {
    @Test
    public void locksAFollowingActivityAndRestoresIt() {
        Activity following = Robolectric.buildActivity(Activity.class).setup().get();
        following.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Activity fixed = Robolectric.buildActivity(Activity.class).setup().get();
        fixed.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        OrientationLocker locker = new OrientationLocker();
        // Both activities go through one locker, so restore must undo only the change it made to
        // the first.
        locker.lockOrientation(following);
        locker.lockOrientation(fixed);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, following.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fixed.getRequestedOrientation());

        locker.restoreOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, following.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fixed.getRequestedOrientation());
    }
}
