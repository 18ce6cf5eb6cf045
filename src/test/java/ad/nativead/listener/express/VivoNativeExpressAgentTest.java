/*
 * Checks VivoNativeExpressAgent. A loaded express view is placed into the game's view only once,
 * however often it is shown. The agent records which request is showing, and releasing the request
 * destroys the view and drops it from the agent's map keyed by request id. A click delivered
 * through NativeAdHost only adds a click event and leaves the ad open.
 */
package ad.nativead.listener.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;
import app.ads.core.app.AdView;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeExpressAgentTest {

    @Test
    public void expressAdIsShownInTheGamesViewOnceAndDestroyedWhenReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("express", "pos-express");
        VivoNativeExpressAgent agent = new VivoNativeExpressAgent();

        agent.loadMsg(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(GameAdRequest.READY), ads.events);
        // The agent holds the SDK view under the request id, while the request holds the AdView
        // the game uses.
        VivoNativeExpressView view = (VivoNativeExpressView) agent.mNativeViews.get(request.getId());
        AdView adView = request.getAdViews().get(0);

        FrameLayout gameView = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(gameView);
        adView.show(gameView, Collections.emptyList(), null);
        // A second show with the same parent checks that the view is not added twice.
        adView.show(gameView, Collections.emptyList(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(view, gameView.getChildAt(0));
        assertEquals(1, gameView.getChildCount());
        assertTrue(ads.events.contains(GameAdRequest.SHOWN));
        // showAdId names the request whose ad is on screen.
        assertEquals(request.getId(), agent.showAdId);

        request.release();
        // release both destroys the view and removes the map entry.
        assertTrue(view.isDestroyed());
        assertNull(agent.mNativeViews.get(request.getId()));
    }

    @Test
    public void clickOnAnExpressAdIsReportedAndLeavesTheAdOpen() {
        Robolectric.buildActivity(Activity.class).setup();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("express", "pos-express");
        VivoNativeExpressAgent agent = new VivoNativeExpressAgent();
        agent.loadMsg(request);
        shadowOf(Looper.getMainLooper()).idle();
        VivoNativeExpressView view = (VivoNativeExpressView) agent.mNativeViews.get(request.getId());

        // Calls the click callback directly, on a host built for this request, with no real touch.
        new NativeAdHost(agent, request, request.getAdSize()).onAdClick(view);

        assertEquals(GameAdRequest.CLICKED, (int) ads.events.get(ads.events.size() - 1));
        assertFalse(ads.events.contains(GameAdRequest.CLOSED));
        // A click neither closes nor destroys the ad.
        assertFalse(view.isDestroyed());
    }
}
