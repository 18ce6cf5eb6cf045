/*
 * Tests the route from an incoming service command to a waiting pay listener.
 * UnionSdkManager.sendCommandWithPayListener registers a PayListener for a QueryOrderCommand under
 * the app's package, and CommandServer.onCommand with code 50203 turns the JSON argument into a
 * VivoPayInfo and hands it to that listener.
 */
package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.sdkplugin.command.PayListener;
import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandServerTest {

    // 50203: the service hands over an order to pay; its keys are hidden strings (the empty key here).
    @Test
    public void payInfoCommandReachesTheWaitingListenerOnlyForThePushPayType() throws Exception {
        SdkTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        final List<VivoPayInfo> received = new ArrayList<>();
        UnionSdkManager.getInstance().sendCommandWithPayListener(new QueryOrderCommand(), new PayListener() {
            @Override
            public void onPayInfo(VivoPayInfo payInfo) {
                received.add(payInfo);
            }
        }, app.getPackageName());

        // Both commands go to the same listener, so it must stay registered after its first
        // delivery.
        CommandServer.getInstance(app).onCommand(50203, "{\"\":\"\"}");
        CommandServer.getInstance(app).onCommand(50203, "{}");

        assertEquals(2, received.size());
        assertNotNull(received.get(0));
        assertEquals("", received.get(0).getCpOrderNo());
        // An object without the expected key still reaches the listener, but as null instead of a
        // VivoPayInfo.
        assertNull(received.get(1));
    }
}
