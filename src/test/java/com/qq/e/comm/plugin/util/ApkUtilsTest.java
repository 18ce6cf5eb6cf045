/*
 * Checks that ApkUtils.isDebuggable follows the FLAG_DEBUGGABLE bit of the application info.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilsTest {
    @Test
    public void debuggableFlagMakesTheAppDebuggable() {
        Application app = RuntimeEnvironment.getApplication();
        // The flags are set on the live application info, which isDebuggable then reads.
        app.getApplicationInfo().flags = ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(ApkUtils.isDebuggable(app));

        // Replacing the flags with only FLAG_SYSTEM clears the debuggable bit, so the answer turns
        // false.
        app.getApplicationInfo().flags = ApplicationInfo.FLAG_SYSTEM;
        assertFalse(ApkUtils.isDebuggable(app));
    }
}
