/*
 * Tests the manifest guard under Robolectric. checkActivity returns true for a declared activity
 * and throws IllegalStateException for an undeclared one. hasPermission answers true or false for
 * requested permissions, and SdkGuard.verifyAll runs the whole check and stops with that same
 * exception.
 */
package com.vivo.mobilead.util.verify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckerTest {

    @Test
    public void declaredActivitiesAndRequestedPermissionsPassTheGuard() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ManifestChecker.checkActivity(app, "com.ex.jddh.vivo.MainActivity"));
        // hasPermission takes the permission first and the context second, the reverse of
        // checkActivity's order. The test expects INTERNET to be requested and CAMERA not, with a
        // plain false instead of an exception.
        assertTrue(ManifestChecker.hasPermission("android.permission.INTERNET", app));
        assertFalse(ManifestChecker.hasPermission("android.permission.CAMERA", app));
        // checkPermissions has no assertion: the test passes as long as it returns without
        // throwing.
        ManifestChecker.checkPermissions(app);
    }

    @Test
    public void anUndeclaredActivityStopsTheGuard() {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(IllegalStateException.class, () -> ManifestChecker.checkActivity(app, "com.ex.jddh.vivo.NoSuchActivity"));
        // the SDK's own activity name is hidden, so the full check stops there
        assertThrows(IllegalStateException.class, () -> SdkGuard.getInstance().verifyAll(app));
    }
}
