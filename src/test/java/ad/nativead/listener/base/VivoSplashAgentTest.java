/*
 * Checks VivoSplashAgent. Loading with a host both loads and shows the splash, which sits in a new
 * layer on top of the activity's content while the game's view stays where it was. Opening a
 * splash that was never loaded reports only a failure.
 */
package ad.nativead.listener.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.TestAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import ad.nativead.core.model.Ads;
import ad.nativead.core.model.AdHost;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashAgentTest {

    @Test
    public void splashLoadsAndIsShownInALayerOverTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.View game = new android.view.View(activity);
        content.addView(game);
        Ads ads = new Ads();
        ad.nativead.core.model.GameAdRequest request = Ads.request("splash", "pos-splash");

        new VivoSplashAgent().loadSplash("pos-splash", request, new AdHost(activity));
        // Runs the main looper four seconds ahead, so delayed load and show steps have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(Arrays.asList(ad.nativead.core.model.GameAdRequest.READY, ad.nativead.core.model.GameAdRequest.SHOWN), ads.events);
        // The game view is neither removed nor moved into the splash layer.
        assertSame(content, game.getParent());
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(layer.getChildAt(0) instanceof TestAdView);
    }

    @Test
    public void openingASplashThatNeverLoadedReportsAnError() {
        Ads ads = new Ads();
        ad.nativead.core.model.GameAdRequest request = Ads.request("splash", "pos-splash");
        // A null host is accepted here. The missing load alone decides the failure.
        new VivoSplashAgent().openSplash(request, null);
        assertEquals(Arrays.asList(ad.nativead.core.model.GameAdRequest.FAILED), ads.events);
    }
}
