/*
 * Drives MsgViewManager with a native ad loaded through the app's own start. The manager turns the
 * ad's native data into a NativeBannerView under the activity's content view and hands the card's
 * ad frame to the ad network's container. On close it removes the view and marks the ad CLOSED.
 * Other checks: dispatch refuses an ad without native data or with a type no view handles, and a
 * card placed past the screen is dropped and its ad failed. loadedNativeAd builds the fixture all
 * three tests share.
 */
package com.ads.video.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ads.video.data.AdManager;
import com.ads.video.player.NativeAdData;
import com.ads.video.player.base.BaseNativeView;
import com.ads.video.player.view.NativeBannerView;
import com.ex.jddh.vivo.R;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;
import ad.nativead.core.model.AdHost;
import ad.sdk.vivo.core.VivoNativeAgent;

@RunWith(RobolectricTestRunner.class)
public class MsgViewManagerTest {

    /** The settings' native slot (popup type 5) that the start opened, loaded by the native agent. */
    public static GameAdRequest loadedNativeAd() {
        // Resetting the PermissionHelper singleton and granting consent before the launcher runs
        // makes MainActivity start the ad hub as after consent. That is what fills the slot list
        // read below.
        app.permission.PermissionHelper.instance = null;
        app.permission.PermissionHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).grant();
        Robolectric.buildActivity(com.ex.jddh.vivo.MainActivity.class).setup();
        // Slot 5 is taken from the hub's slot list; the tests rely on it being the native popup
        // entry.
        GameAdRequest ad = sdk.ad.api.core.AdPayHub.getInstance().getSlots().get(5);
        // the card's size and place are read under hidden (empty) keys
        ad.putParam("", "100");
        // Loading finishes on the main looper, so the 4-second idle lets the posted callbacks run
        // before the request is returned.
        new VivoNativeAgent().loadAD(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return ad;
    }

    @Test
    public void nativeAdIsShownAsAMessageViewBoundToTheAdAndClosed() {
        GameAdRequest ad = loadedNativeAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads();
        MsgViewManager manager = new MsgViewManager();

        // getNativeData returns what the load stored for this request. openEmbeddedAd returns true
        // once it has built the view from that data.
        NativeAdData data = AdManager.getInstance().getNativeData(ad);
        assertTrue(manager.openEmbeddedAd(data, new AdHost(activity)));

        BaseNativeView view = manager.getBaseNativeViewById(ad.getId());
        assertTrue(view instanceof NativeBannerView);
        // The view sits in a holder whose parent is the content frame, hence the two getParent
        // calls.
        assertSame(activity.findViewById(android.R.id.content), view.getParent().getParent());
        // the card's ad frame went to the ad network, which counts the ad as shown
        ViewGroup frame = view.findViewById(R.id.caf);
        assertTrue(frame.getParent() instanceof VivoNativeAdContainer);
        assertEquals(GameAdRequest.SHOWN, ad.getState());

        // Closing by id must undo everything openEmbeddedAd did. The view leaves its parent, the
        // id lookup forgets it, and a CLOSED event reaches the Ads list.
        manager.closeNativeAdById(ad.getId());
        assertNull(view.getParent());
        assertNull(manager.getBaseNativeViewById(ad.getId()));
        assertEquals(GameAdRequest.CLOSED, ad.getState());
        assertTrue(ads.events.contains(GameAdRequest.CLOSED));
    }

    @Test
    public void dispatchShowsNothingWithoutNativeDataAndFailsATypeNoViewTakes() {
        Robolectric.buildActivity(Activity.class).setup();
        sdk.ad.api.core.AdPayHub.getInstance();
        Ads ads = new Ads();
        MsgViewManager manager = new MsgViewManager();

        GameAdRequest notLoaded = Ads.request("native", "pos-native");
        // A request that was never loaded has no native data, so dispatch returns false without
        // sending any event.
        assertFalse(manager.dispatchNativeAd(notLoaded, null));
        assertTrue(ads.events.isEmpty());

        GameAdRequest loaded = loadedNativeAd();
        // After the load, the type is changed to one that no message view handles, so dispatch
        // fails the ad and keeps no view for it.
        loaded.putParam(GameAdRequest.KEY_TYPE, "video");
        ads.events.clear();
        assertFalse(manager.dispatchNativeAd(loaded, null));
        assertEquals(GameAdRequest.FAILED, loaded.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(manager.getBaseNativeViewById(loaded.getId()));
    }

    @Test
    public void aCardPlacedBelowTheScreenIsNotShownAndTheAdFails() {
        GameAdRequest ad = loadedNativeAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The much larger value moves the card past the screen. openEmbeddedAd still returns true,
        // but no view is kept, the content frame stays empty, and the ad fails instead of closing.
        ad.putParam("", "100000");
        Ads ads = new Ads();
        MsgViewManager manager = new MsgViewManager();

        assertTrue(manager.openEmbeddedAd(AdManager.getInstance().getNativeData(ad), new AdHost(activity)));

        assertNull(manager.getBaseNativeViewById(ad.getId()));
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(GameAdRequest.FAILED, ad.getState());
        assertFalse(ads.events.contains(GameAdRequest.CLOSED));
    }
}
