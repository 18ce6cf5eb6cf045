/*
 * Checks that ExperimentBucket.recordBucket removes a stored version tag from shared preferences
 * when the device falls outside the bucket. It is checked for a named device and for a null id.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExperimentBucketTest {
    @Test
    public void deviceOutsideTheBucketLosesTheStoredVersionTag() {
        // The bucket size comes from the server settings (none here, so 0): every device falls outside.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        // The value is seeded before each call, which is what lets assertFalse show that
        // recordBucket removed it.
        prefs.edit().putString("", "old").commit();
        ExperimentBucket.getInstance().recordBucket("device-1");
        assertFalse(prefs.contains(""));

        prefs.edit().putString("", "old").commit();
        ExperimentBucket.getInstance().recordBucket(null);
        assertFalse(prefs.contains(""));
    }
}
