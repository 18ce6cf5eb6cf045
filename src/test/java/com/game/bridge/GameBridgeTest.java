package com.game.bridge;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import ad.nativead.core.model.AdInfo2;
import ad.nativead.core.model.Ads;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    @Before
    public void hubHearsTheAds() {
        ShadowLog.clear();
        AdInfo2.listener = sdk.ad.api.core.AdInfo.getInstance();
    }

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
    public void adFailureReachesTheNativeSideWithItsCode() {
        AdInfo2 request = Ads.request("banner", "pos");
        request.reportError("", "", "40218", "no fill");
        assertTrue(engineGot("pwtPOV([40218, no fill])"));
    }

    @Test
    public void popupWithoutASlotIsReportedAsAFailure() {
        GameBridge.showPopup(7);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(engineGot("pwtPOV([-1, no ad slot])"));
    }

    @Test
    public void popupOfAKnownSlotOpensItThroughTheAdChannelAndItsResultReachesTheGame() {
        ad.nativead.channel.agent.StringDecoder.getInstance().init();
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        sdk.ad.api.core.AdInfo.getInstance().putSlot(3, Ads.request("", "pos-icon"));

        GameBridge.showPopup(3);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // every type name is hidden (""), so the slot goes to the icon agent, which has no ad to open
        assertTrue(engineGot("pwtPOV([-1, no icon ad])"));
    }
}
