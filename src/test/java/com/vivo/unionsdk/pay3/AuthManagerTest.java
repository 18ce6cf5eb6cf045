package com.vivo.unionsdk.pay3;

import static org.junit.Assert.assertEquals;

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
    private final List<String> results = new ArrayList<>();
    private Activity activity;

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
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
        SdkTestSupport.installGameService(5400);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();
    }

    @Test
    public void callerIsRefusedByTheGameService() {
        AuthManager.getInstance().authenticate(callback, activity, "app-key");
        SdkTestSupport.idleMain();

        // the service's answer carries no status the SDK can read: 104
        assertEquals(1, results.size());
        assertEquals("failed 104", results.get(0));
    }
}
