/*
 * Follows an ad click from a message view to AdLandingActivity. A loaded native ad is wrapped in a
 * NativeSplashView inside a MsgViewManager, and event code 1 is sent for it. The activity started
 * by that intent must show the title "AD" and finish when its close view is clicked. A landing
 * intent whose ad id matches no loaded ad makes the activity finish during setup.
 */
package com.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ads.video.data.AdManager;
import com.ads.video.player.NativeAdConfig;
import com.ads.video.player.manager.MsgViewManager;
import com.ads.video.player.manager.MsgViewManagerTest;
import com.ads.video.player.views.NativeSplashView;
import com.ex.jddh.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import ad.nativead.core.model.GameAdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdLandingActivityTest {

    @Test
    public void aClickOnAMessageViewOpensTheAdsLandingPage() {
        GameAdRequest ad = MsgViewManagerTest.loadedNativeAd();
        Robolectric.buildActivity(Activity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        MsgViewManager manager = new MsgViewManager();
        manager.putBaseNativeView(ad.getId(), new NativeSplashView(app,
                (NativeAdConfig) AdManager.getInstance().getNativeData(ad)));

        // Event code 1 for this ad id is what starts the landing page.
        manager.eventCallBack(ad.getId(), 1, null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdLandingActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is fed back into Robolectric so the landing activity sees the same
        // extras the manager put in.
        AdLandingActivity landing = Robolectric.buildActivity(AdLandingActivity.class, started).setup().get();
        assertFalse(landing.isFinishing());
        assertEquals("AD", ((TextView) landing.findViewById(R.id.landing_title)).getText().toString());
        landing.findViewById(R.id.landing_close).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void landingPageOfAnUnknownAdClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdLandingActivity.class)
                .putExtra(AdLandingActivity.EXTRA_AD_ID, 987654);
        // 987654 is not the id of any ad loaded in this test.
        assertTrue(Robolectric.buildActivity(AdLandingActivity.class, intent).setup().get().isFinishing());
    }
}
