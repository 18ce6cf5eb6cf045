/*
 * Checks the ad adapter and VivoAdRouter end to end. A load made before the SDK is started is held
 * and runs once it starts, and then open, click and close report their events in order. Requests
 * of an unknown type reach no agent, and opening an icon ad that was never loaded fails with a
 * message. Each test starts from an unstarted SDK and a fresh event list.
 */
package ad.nativead.channel.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendalin.adapter.AdNetworkAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdRequest;
import ad.nativead.core.model.Ads;

@RunWith(RobolectricTestRunner.class)
public class VivoAdRouterTest {
    private Activity activity;
    private Ads ads;

    @Before
    public void sdkNotStarted() throws Exception {
        // Clears the initializer's private static instance by reflection, so a start from an
        // earlier test does not carry over.
        Field instance = plugin.manager.internal.vivo.VivoAdInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Ads constructor replaces the static listener, so only this test's events are
        // recorded.
        ads = new Ads();
    }

    @Test
    public void loadsWaitUntilTheSdkIsStartedThenGoToTheAgentOfTheirTypeWhichShowsAndClosesIt() {
        AdNetworkAdapter adapter = new AdNetworkAdapter();
        assertTrue(adapter.init(activity));
        GameAdRequest request = Ads.request("", "pos-1");

        adapter.loadAD(request);
        shadowOf(Looper.getMainLooper()).idle();
        // State 0, with no event reported, shows the load is held until the SDK starts.
        assertEquals(0, request.getState());

        adapter.loadAdSource(new AdRequest("105500000"));
        shadowOf(Looper.getMainLooper()).idle();

        // every type name is a hidden string (""), so the request goes to the first agent: the icon agent
        assertEquals(Collections.singletonList(GameAdRequest.READY), ads.events);

        adapter.openAD(request, new ad.nativead.core.model.AdHost(activity));
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        // The icon is added as the last child of the window's decor view.
        android.view.View icon = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(icon instanceof com.vivo.mobilead.unified.base.view.TestAdView);
        icon.performClick();
        adapter.closeAD(request);
        assertEquals(java.util.Arrays.asList(GameAdRequest.READY, GameAdRequest.SHOWN, GameAdRequest.CLICKED, GameAdRequest.CLOSED), ads.events);
        // Closing also detaches the icon view.
        assertEquals(null, icon.getParent());
    }

    @Test
    public void openAndCloseGoByTypeAndUnknownTypesReachNoAgent() {
        VivoAdRouter router = VivoAdRouter.getInstance();
        router.init();
        router.initSDK(new AdRequest("105500000"));
        shadowOf(Looper.getMainLooper()).idle();

        GameAdRequest unknown = Ads.request("banner", "pos-2");
        router.loadAD(unknown);
        router.openAD(unknown, new ad.nativead.core.model.AdHost(activity));
        router.closeAD(unknown);
        shadowOf(Looper.getMainLooper()).idle();
        // Load, open and close of the unknown type report nothing, even after the looper runs.
        assertTrue(ads.events.isEmpty());

        GameAdRequest icon = Ads.request("", "pos-3");
        router.openAD(icon, new ad.nativead.core.model.AdHost(activity));
        assertEquals(Collections.singletonList(GameAdRequest.FAILED), ads.events);
        assertEquals("icon ad not loaded", icon.getErrorMessage());
        // The router leaves the back key unhandled here.
        assertEquals(false, router.onBackPressed());
    }
}
