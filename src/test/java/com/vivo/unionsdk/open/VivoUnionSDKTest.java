package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.impl.FallbackSdkImpl;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.pay3.SdkInitializer;
import com.vivo.unionsdk.pay3.UnionSdkManager;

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
public class VivoUnionSDKTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
    }

    private VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("100000000").setCpOrderNo(cpOrderNo).setProductName("gems")
                .setOrderAmount("600").setExtUid("player").build();
    }

    @Test
    public void initWithoutGameServiceFallsBackToTheWebPath() {
        VivoSdkManager.getInstance().init(app, "100000000");
        SdkTestSupport.idleMain();

        assertTrue(VivoSdkManager.getInstance().isPassPrivacy());
        assertEquals(3, UnionSdkManager.getLoginManager(UnionSdkManager.getInstance()).getState());
        assertTrue(SdkInitializer.getInstance().getProvider() instanceof UnionSdkImpl);
    }

    @Test
    public void payBeforeInitFinishedIsReplayedAndComesBackUnpaid() {
        SdkTestSupport.installGameService(5400);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.getInstance().init(app, "100000000");
        assertTrue(SdkInitializer.getInstance().getProvider() instanceof FallbackSdkImpl);

        final List<Integer> codes = new ArrayList<>();
        final List<OrderResultInfo> results = new ArrayList<>();
        VivoUnionSDK.payV2(activity, order("cp-1"), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
                results.add(info);
            }
        });
        SdkTestSupport.idleMain();

        assertEquals(0, UnionSdkManager.getLoginManager(UnionSdkManager.getInstance()).getState());
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
        assertEquals("cp-1", results.get(0).getTransNo());
    }
}
