/*
 * Checks under Robolectric that the vivo SDK manager is initialized, with privacy passed, once
 * consent is granted and the main activity is set up, and that an empty app id leaves it
 * uninitialized.
 */
package game.sdk.channel.vivo.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ex.jddh.vivo.MainActivity;
import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.pay3.UnionSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Singletons and the PermissionHelper instance are cleared before each test so consent and
        // init state cannot carry over from an earlier test.
        SdkTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        PermissionHelper.instance = null;
    }

    @Test
    public void theStartInitsTheSdkOnceConsentIsKept() {
        PermissionHelper.getInstance(app).grant();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper lets init work posted during activity setup finish before the
        // asserts.
        SdkTestSupport.idleMain();

        assertTrue(VivoSdkManager.getInstance().isInitialized());
        assertTrue(VivoSdkManager.getInstance().isPassPrivacy());
        // no game service on this machine: the session ends in state 3 and the web path takes over
        assertEquals(3, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());
    }

    @Test
    public void emptyAppIdStartsNothing() {
        VivoSdkManager.getInstance().init(app, "");

        assertFalse(VivoSdkManager.getInstance().isInitialized());
    }
}
