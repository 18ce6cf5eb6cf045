/*
 * Checks that the cached version code is reloaded from package info and that a first run counts as
 * a changed version.
 */
package app.ad.splash.internal.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionHelperTest {

    @Test
    public void freshInstallCountsAsChanged() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the cache to -1 marks it unset, so getVersionCode must read the package; the
        // assertions expect code 1 and name "1.0".
        AppVersionHelper.versionCode = -1L;
        assertEquals(1L, AppVersionHelper.getVersionCode(context));
        // versionName is expected to have been filled by the getVersionCode call above.
        assertEquals("1.0", AppVersionHelper.versionName);
        assertTrue(AppVersionHelper.isVersionChanged(context));
    }
}
