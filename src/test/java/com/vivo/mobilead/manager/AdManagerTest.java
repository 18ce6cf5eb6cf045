/*
 * Checks the state that AdManager.init leaves in the Robolectric application. The identifier
 * manager reports no OAID, and the anti-fraud option carries the media id from resources. The
 * server-id callback is expected to belong to AdManager.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.ex.jddh.vivo.R;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.identifier.IdentifierManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void theSdkStartSetsTheIdentifiersAndTheAntiFraudPartGoing() throws InterruptedException {
        // MainApplication has run AdManager.init
        Application app = RuntimeEnvironment.getApplication();
        // no identifier service on this device: no OAID, support state "other"
        assertEquals("", IdentifierManager.getInstance().getOaid());
        assertEquals(2, IdentifierManager.getInstance().getSupportState());
        assertEquals(app.getString(R.string.vivo_media_id), VivoAntiFraud.option.getAppId());
        // requestServerId hands its callback over on a thread of its own
        for (int i = 0; i < 100 && !isAdManagers(VivoAntiFraud.getServerIdCallback()); i++) {
            Thread.sleep(10);
        }
        // The callback's class having AdManager as its enclosing class shows that an inner or
        // anonymous class of AdManager was registered.
        assertSame(AdManager.class, VivoAntiFraud.getServerIdCallback().getClass().getEnclosingClass());
    }

    /**
     * A null-safe form of the final check, used as the loop condition so that a callback not yet
     * set just keeps the loop waiting.
     */
    private static boolean isAdManagers(VivoAntiFraud.IDeviceIdCallback callback) {
        return callback != null && callback.getClass().getEnclosingClass() == AdManager.class;
    }
}
