/*
 * Checks VivoNativeAgent. A loaded native ad gives the request an AdView, which the agent also
 * keeps under the request id. Showing it wraps the game's view in an ad container that takes the
 * game view's place in its parent and turns clicks into click events. Closing the request drops
 * the agent's entry. With no fill, loadNativeAD reports one failure and gives no AdView.
 */
package ad.sdk.vivo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;
import app.ads.core.app.AdView;
import AppHolder.ad.core.render.ViewBinder;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeAgentTest {

    @Test
    public void nativeAdIsLoadedRegisteredInTheGamesViewAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("native", "pos-native");
        VivoNativeAgent agent = new VivoNativeAgent();

        agent.loadAD(request);
        // Runs the looper four seconds ahead, so delayed load steps have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList(GameAdRequest.LOADED, GameAdRequest.READY), ads.events);
        AdView adView = request.getAdViews().get(0);
        assertEquals("AD", adView.getTitle());
        assertSame(adView, agent.mNativeBeans.get(request.getId()));

        FrameLayout parent = new FrameLayout(activity);
        FrameLayout gameView = new FrameLayout(activity);
        View button = new View(activity);
        gameView.addView(button);
        parent.addView(gameView);
        adView.show(new ViewBinder(gameView), Collections.singletonList(button), null);

        // After show, the container is the parent's first child and holds the game view, so the
        // game view was moved inside it.
        VivoNativeAdContainer container = (VivoNativeAdContainer) parent.getChildAt(0);
        assertSame(gameView, container.getChildAt(0));
        assertEquals(GameAdRequest.SHOWN, request.getState());
        // A click on the container is reported as a click on the ad.
        container.performClick();
        assertEquals(GameAdRequest.CLICKED, request.getState());

        request.close();
        // Closing the request reaches the agent, which drops its entry.
        assertNull(agent.mNativeBeans.get(request.getId()));
        assertEquals(GameAdRequest.CLOSED, request.getState());
    }

    @Test
    public void noNativeAdIsReportedAsAFailure() {
        System.setProperty("vivo.ad.fill", "none");
        try {
            Robolectric.buildActivity(Activity.class).setup();
            Ads ads = new Ads();
            GameAdRequest request = Ads.request("native", "pos-native");
            new VivoNativeAgent().loadNativeAD(request);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList(GameAdRequest.FAILED), ads.events);
            assertTrue(request.getAdViews().isEmpty());
            // A failure still leaves an error message on the request.
            assertNotNull(request.getErrorMessage());
        } finally {
            System.clearProperty("vivo.ad.fill");
        }
    }
}
