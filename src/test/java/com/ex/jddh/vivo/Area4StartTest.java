package com.ex.jddh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import AdInfo.info.data.FeeInfo.codec.AdSettings;
import analytics.sdk.stats.AdInfo2;
import analytics.sdk.stats.MessageEvent;
import sdk.core.common.app.holder.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class Area4StartTest {

    @Test
    public void afterConsentTheActivityLifecycleReachesTheAnalyticsCore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onConsent();
        assertTrue(AdSettings.containsPage().isAllowed());
        assertSame(controller.get(), AppContextHolder.getInstance().getActivity());
        MessageEvent playTime = AdInfo2.getInstance().ads.get(0);
        controller.pause();
        long before = playTime.assetsCopied;

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();

        assertEquals(before + 3, playTime.assetsCopied);
    }
}
