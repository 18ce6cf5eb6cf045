package ad.nativead.reward.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.nativead.core.model.AdInfo2;
import ad.nativead.core.model.Ads;
import ad.nativead.core.model.LicenseConfig;
import ad.nativead.listener.state.listener.AdShowRecord;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    @Test
    public void videoPlayedToTheEndRewardsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        AdInfo2 request = Ads.request("video", "pos-video");
        ActionHandler agent = new ActionHandler();

        agent.loadAd(request);
        shadowOf(Looper.getMainLooper()).idle();
        agent.openAd(request, new LicenseConfig(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(AdInfo2.LOADED, AdInfo2.READY, AdInfo2.SHOWN, AdInfo2.REWARDED, AdInfo2.CLOSED), ads.events);
        assertEquals(request.getShowData(), AdShowRecord.lastShowData);
    }

    @Test
    public void openingAVideoThatIsNotLoadedFailsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        AdInfo2 request = Ads.request("video", "pos-video");
        ActionHandler agent = new ActionHandler();
        agent.loadAd(request);
        agent.clearTimeOutAd(request);

        agent.openAd(request, new LicenseConfig(activity));

        assertEquals(Arrays.asList(AdInfo2.FAILED, AdInfo2.CLOSED), ads.events);
    }
}
