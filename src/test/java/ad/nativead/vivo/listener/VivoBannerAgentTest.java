/*
 * Checks VivoBannerAgent. A loaded banner opened over an activity is attached inside a container
 * in the content view; it reports ready twice and then shown. Closing detaches it and marks the
 * request closed. With no fill, opening reports one failure carrying the SDK's error code and
 * message, and attaches nothing.
 */
package ad.nativead.vivo.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.TestAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;
import ad.nativead.core.model.AdHost;

@RunWith(RobolectricTestRunner.class)
public class VivoBannerAgentTest {

    @After
    public void fill() {
        // Clears the fill property after each test, so the no-fill setting does not leak into
        // other tests.
        System.clearProperty("vivo.ad.fill");
    }

    @Test
    public void bannerIsAttachedAtTheBottomShownAndClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("banner", "pos-banner");
        VivoBannerAgent agent = new VivoBannerAgent();

        agent.loadBanner(request);
        agent.openBanner(request, new AdHost(activity));
        // The checks come after idling the main looper, so any work the agent posted has already
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner sits one level down, because the content's first child is its container.
        TestAdView banner = (TestAdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(Arrays.asList(GameAdRequest.READY, GameAdRequest.READY, GameAdRequest.SHOWN), ads.events);

        agent.closeBanner(request);
        assertNull(banner.getParent());
        assertEquals(GameAdRequest.CLOSED, request.getState());
    }

    @Test
    public void noFillIsReportedWithTheSdkCode() {
        System.setProperty("vivo.ad.fill", "none");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("banner", "pos-banner");

        // There is no load first: openBanner alone starts the request, and its failure is
        // reported.
        new VivoBannerAgent().openBanner(request, new AdHost(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(GameAdRequest.FAILED), ads.events);
        assertEquals("40218", request.getErrorCode());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        assertTrue(request.getErrorMessage().contains("no fill"));
    }
}
