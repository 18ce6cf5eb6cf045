/*
 * Checks that an AdPlatform given a load delay keeps a load request waiting on the main looper.
 * The request is dispatched only after that delay has passed, which the test observes through the
 * event list of Ads.
 */
package app.sdk.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import ad.nativead.core.model.Ads;
import ad.nativead.core.model.GameAdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformTest {

    @Test
    public void aLoadWithAConfiguredDelayIsDispatchedOnceTheDelayIsOver() {
        Ads ads = new Ads();
        AdPlatform platform = new AdPlatform() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void checkAD(GameAdRequest adInfo) {
            }
        };
        // After this, idling the looper without moving the clock must leave the event list empty.
        // Only advancing the clock by 3 seconds lets the delayed dispatch run.
        platform.setDelayLoadAdTime(1);

        // no agent takes this type, so the dispatch answers it as failed
        platform.loadAD(Ads.request("unknown", "pos-1"));
        // idle() runs only tasks that are already due, so a request posted with a delay stays
        // queued here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), ads.events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonList(GameAdRequest.FAILED), ads.events);
    }
}
