/*
 * Checks VivoRewardVideoAgent. After a load, opening the ad starts a separate activity whose
 * content is a RewardVideoView, and the back key does not finish it. With no fill, opening fails
 * and then closes. The started activity is built by hand from the intent the test captures, since
 * Robolectric does not launch it.
 */
package ad.nativead.reward.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.rewardvideo.RewardVideoActivity;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;
import ad.nativead.core.model.AdHost;

@RunWith(RobolectricTestRunner.class)
public class VivoRewardVideoAgentTest {

    @Test
    public void aLoadedVideoShowsInTheRewardViewWhichTheBackKeyDoesNotClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        GameAdRequest request = Ads.request("video", "pos-video");
        VivoRewardVideoAgent agent = new VivoRewardVideoAgent();

        agent.loadAd(request);
        shadowOf(Looper.getMainLooper()).idle();
        agent.openAd(request, new AdHost(activity));
        // getNextStartedActivity returns the intent the agent passed to startActivity.
        Intent page = shadowOf(activity).getNextStartedActivity();
        RewardVideoActivity shown = Robolectric.buildActivity(RewardVideoActivity.class, page).setup().get();
        View content = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof RewardVideoView);
        // Only load and ready have been reported at this point, so building the shown activity
        // adds no event.
        assertEquals(Arrays.asList(GameAdRequest.LOADED, GameAdRequest.READY), ads.events);

        // the back key goes to the view, which only shows its hint: a rewarded video is not left by back
        shown.onBackPressed();
        assertFalse(shown.isFinishing());
        // The back press leaves the event list unchanged as well.
        assertEquals(Arrays.asList(GameAdRequest.LOADED, GameAdRequest.READY), ads.events);
    }

    @Test
    public void showingAVideoThatGotNoFillFailsAndCloses() {
        System.setProperty("vivo.ad.fill", "none");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Ads ads = new Ads();
            GameAdRequest request = Ads.request("video", "pos-video");
            VivoRewardVideoAgent agent = new VivoRewardVideoAgent();
            agent.loadAd(request);
            shadowOf(Looper.getMainLooper()).idle();

            agent.openAd(request, new AdHost(activity));

            // By the time openAd returns, two failures and then a close have been reported.
            assertEquals(Arrays.asList(GameAdRequest.FAILED, GameAdRequest.FAILED, GameAdRequest.CLOSED), ads.events);
        } finally {
            // Cleared in finally, so the no-fill setting cannot reach other tests even when an
            // assertion fails.
            System.clearProperty("vivo.ad.fill");
        }
    }
}
