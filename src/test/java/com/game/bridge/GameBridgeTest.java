/*
 * Drives the static GameBridge entry points and checks what reaches the game engine, the analytics
 * hub, the package manager and the ad channel. The engine side is seen only through Robolectric's
 * log under the "GameEngine" tag, so each test starts from a cleared log and matches message
 * prefixes. Pay results and ad errors come back through an engine call, and game events become hub
 * events. Popups need MainActivity's start to have opened the ad slots first.
 */
package com.game.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.Ads;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    @Before
    public void hubHearsTheAds() {
        ShadowLog.clear();
        // Routes ad request results to the pay hub, which the ad-failure test needs to see the
        // error reach the engine.
        GameAdRequest.listener = sdk.ad.api.core.AdPayHub.getInstance();
    }

    /**
     * Matches by prefix because each engine message is the call name followed by its bracketed
     * argument list.
     */
    private static boolean engineGot(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            if (item.msg.startsWith(call)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payResultTheGameReportsComesBackThroughTheNativeSide() {
        HashMap<String, String> data = new HashMap<>();
        data.put("order", "A-1");
        GameBridge.reportPayload(data);
        assertTrue(engineGot("RnobKixr([{"));
        assertTrue(ShadowLog.getLogsForTag("GameEngine").get(0).msg.contains("order=A-1"));
    }

    @Test
    public void aGameEventGoesToTheAnalyticsHubUnderItsFirstField() {
        GameBridge.reportGameEvent("level_up", "hero", 3, "d", "e", "f", 7, 8, "i");
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The first argument becomes the event name and the other eight are keyed by their
            // position, 2 to 9, with the numbers 3, 7 and 8 turned into text.
            reported |= item.msg.equals("level_up{2=hero, 3=3, 4=d, 5=e, 6=f, 7=7, 8=8, 9=i}");
        }
        assertTrue(reported);
    }

    @Test
    public void appraiseOpensTheGamesStorePageWhenAStoreTakesIt() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // No activity answers the store's details intent for this package yet, so the call reports
        // false.
        assertFalse(GameBridge.openAppraise());

        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Page";
        android.content.Intent page = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + app.getPackageName()));
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, store);
        assertTrue(GameBridge.openAppraise());
        // filterEquals confirms that the activity started is the store details intent registered
        // above.
        assertTrue(page.filterEquals(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void adFailureReachesTheNativeSideWithItsCode() {
        GameAdRequest request = Ads.request("banner", "pos");
        request.reportError("", "", "40218", "no fill");
        assertTrue(engineGot("pwtPOV([40218, no fill])"));
    }

    @Test
    public void theStartOpensTheSettingsSlotsSoAGamePopupGoesToTheAdChannel() {
        // Drops the permission singleton so the grant applies to a fresh instance before
        // MainActivity starts.
        app.permission.PermissionHelper.instance = null;
        app.permission.PermissionHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).grant();
        org.robolectric.Robolectric.buildActivity(com.ex.jddh.vivo.MainActivity.class).setup();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        GameBridge.showPopup(2);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the router opens the settings' banner slot; its type names are hidden (""), so "banner" reaches no agent
        boolean opened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Slot 2 shows up in the logged position id as 0000000002.
            opened |= item.msg.startsWith("banner") && item.msg.contains("posId=0000000002");
        }
        assertTrue(opened);
        assertFalse(engineGot("pwtPOV"));
        GameBridge.showPopup(99);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // An unknown slot number gets no ad, and its failure reaches the engine with code -1.
        assertTrue(engineGot("pwtPOV([-1, no ad slot])"));
    }
}
