/*
 * Tests AuthManager.authenticate on the game-service path. setUp resets singletons, grants
 * consent, installs the service at version 5400, starts an activity and runs init, then idles so
 * the service is bound before each test. The shared callback writes verifyOk as "ok" and
 * verifyFailed as "failed" plus its code, so one entry in results shows which side was called and
 * with what code.
 */
package com.vivo.unionsdk.pay3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionHelper;
import game.sdk.channel.vivo.init.VivoSdkManager;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    /**
     * Kept so a test can read the commands the service received.
     */
    private SdkTestSupport.GameService service;

    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        // PermissionHelper's static instance is cleared so the grant applies to a fresh helper,
        // not one left by another test.
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
        // Installed before init, so init binds to this service.
        service = SdkTestSupport.installGameService(5400);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
    }

    @Test
    public void theCallerGoesToTheGameServiceForVerificationAndItsAnswerReadsAs104() {
        AuthManager.getInstance().authenticate(callback, activity, "app-key");
        // Idling delivers the service's answer to the callback on the main thread.
        SdkTestSupport.idleMain();

        // the game service was asked to verify the caller (the app key never reaches it: the request's keys are one hidden key);
        // its answer carries no status the SDK can read: 104
        assertTrue(service.commands.get(service.commands.size() - 1).startsWith("verifyPlugin "));
        // One result only: authenticate reports once, as a failure with code 104, never as ok.
        assertEquals(1, results.size());
        assertEquals("failed 104", results.get(0));
    }
}
