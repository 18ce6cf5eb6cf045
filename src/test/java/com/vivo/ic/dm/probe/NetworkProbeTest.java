package com.vivo.ic.dm.probe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {

    @Test
    public void withoutAProbeAddressTheProbeAnswersAtOnceThatTheNetworkIsNotUsable() {
        Application app = RuntimeEnvironment.getApplication();
        // the start has initialised the download manager and the config store, which gives no probe host here
        long start = System.currentTimeMillis();
        assertFalse(NetworkProbe.getWifiInstance().checkAvailable(app));
        // the probe thread finished and woke the caller before its 5 s wait ran out
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertFalse(NetworkProbe.getWifiInstance().checkAvailable(app));
    }
}
