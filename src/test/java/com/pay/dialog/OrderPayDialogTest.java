/*
 * Exercises OrderPayDialog, the pay channel that offers two sub-channels of ad types 11 and 10
 * from ChannelRegistry. When tryShow finds both ready, showDialog opens a PayOptionDialog.
 * Choosing an option sends an order call to the engine, and the dialog closes once the chosen
 * sub-channel dispatches its result. With one ready the slot goes straight to the game, and with
 * none, or without tryShow, the listener gets status -2. Engine calls are read back from the
 * "GameEngine" log, which setUp clears.
 */
package com.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.ex.jddh.vivo.R;
import com.mt.channel.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sdk.core.pay.order.ChannelRegistry;
import sdk.core.pay.order.PayOptionDialog;
import sdk.core.pay.order.PayRequestHolder;

@RunWith(RobolectricTestRunner.class)
public class OrderPayDialogTest {

    /** A sub-channel of the pay option, ready or not. */
    static class SubChannel extends PayChannel {
        /**
         * The ad type the dialog looks up in the registry; 11 and 10 are the two the pay option
         * uses.
         */
        final int adType;
        final boolean ready;

        SubChannel(int adType, boolean ready) {
            this.adType = adType;
            this.ready = ready;
        }

        /**
         * Readiness is fixed at construction, for both tryShow and isReady.
         */
        public boolean tryShow(Context context) { return ready; }
        public int getType() { return 1; }
        public void showDialog(Activity activity, PayRequestHolder request) { }
        public int getAdType() { return adType; }
        public String getName() { return "sub" + adType; }
        @Override public boolean isReady() { return ready; }
    }

    private Activity activity;
    private OrderPayDialog channel;
    private PayRequestHolder request;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
        channel = new OrderPayDialog();
        HashMap<String, String> params = new HashMap<>();
        // Slot id, position, placement and pay id reappear in the engine call when a single
        // sub-channel takes the slot.
        params.put(PayRequestHolder.SLOT_ID, "5");
        params.put(PayRequestHolder.POSITION, "2");
        params.put(PayRequestHolder.PLACEMENT, "shop");
        params.put(PayRequestHolder.PAY_ID, "pay-1");
        params.put(PayRequestHolder.TITLE, "100 gems");
        request = new PayRequestHolder(params);
    }

    /**
     * Joins every engine log message with a newline after each, so an empty string means the
     * engine got no call.
     */
    private static String engineLog() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void bothSubChannelsReadyShowTheDialogAndTheChosenOptionIsOrdered() {
        ChannelRegistry.getInstance().register(new SubChannel(11, true));
        ChannelRegistry.getInstance().register(new SubChannel(10, true));
        assertTrue(channel.tryShow(RuntimeEnvironment.getApplication()));

        channel.showDialog(activity, request);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayOptionDialog);
        assertTrue(dialog.isShowing());

        // Choosing the first option sends the order to the engine.
        dialog.findViewById(R.id.pay_option_first).performClick();
        String log = engineLog();
        assertTrue(log, log.startsWith("XGJojm([{"));
        // the order keys are hidden strings (""), so only the last value put stays: the pay id
        assertTrue(log, log.startsWith("XGJojm([{=pay-1}])"));

        // The sub-channel's result is what closes the dialog, and idling the main looper lets the
        // close happen before the check.
        ChannelRegistry.getInstance().getChannel(11).dispatchResult(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fromTheStartAGameOrderInThePayOptionModeOpensThePayOptionsOnTheCurrentActivity() {
        app.permission.PermissionHelper.instance = null;
        app.permission.PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).grant();
        Activity main = Robolectric.buildActivity(com.ex.jddh.vivo.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // no class of the code is a sub-channel (ad types 11 and 10): these stand in for them
        ChannelRegistry.getInstance().register(new SubChannel(11, true));
        ChannelRegistry.getInstance().register(new SubChannel(10, true));
        ShadowDialog.reset();

        // Mode 13 sends a reported order to the pay option, and resetting it to 0 right after
        // keeps the mode from reaching later tests.
        com.game.bridge.GameBridge.setPayMode(13);
        HashMap<String, String> order = new HashMap<>();
        order.put(PayRequestHolder.TITLE, "100 gems");
        com.game.bridge.GameBridge.reportPayload(order);
        com.game.bridge.GameBridge.setPayMode(0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayOptionDialog);
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the running MainActivity, so the options open on the current
        // activity.
        assertEquals(main, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
        // the order is the pay dialog's order info, which its events read
        assertEquals("100 gems", sdk.core.pay.order.OrderManager.getInstance().getOrderTempInfo()
                .get(PayRequestHolder.TITLE));
    }

    @Test
    public void oneSubChannelReadyHandsTheSlotToTheGame() {
        ChannelRegistry.getInstance().register(new SubChannel(11, false));
        ChannelRegistry.getInstance().register(new SubChannel(10, true));
        // tryShow runs first, as in the real flow, even though its result is not checked here.
        channel.tryShow(RuntimeEnvironment.getApplication());
        ShadowDialog.reset();

        channel.showDialog(activity, request);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        // With only type 10 ready, the engine gets slot 5, position 2, ad type 10, placement shop
        // and pay id pay-1, in that order.
        assertEquals("DMAedEifUNQTu([5, 2, 10, shop, pay-1])\n", engineLog());
    }

    @Test
    public void aChannelThatIsNotReadyAnswersTheRequestAtOnce() {
        // No tryShow call has been made, so the channel answers with status -2.
        assertEquals(Collections.singletonList(-2), showAndCollectStatuses());
    }

    private List<Integer> showAndCollectStatuses() {
        final List<Integer> results = new ArrayList<>();
        // The listener only records status codes. Idling the main looper lets an answer posted
        // there arrive before the list is returned.
        channel.setListener(result -> results.add(result.getStatus()));
        channel.showDialog(activity, request);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void noSubChannelReadyAnswersTheRequestAsNotReady() {
        ChannelRegistry.getInstance().register(new SubChannel(11, false));
        ChannelRegistry.getInstance().register(new SubChannel(10, false));
        assertTrue(channel.tryShow(RuntimeEnvironment.getApplication()));

        assertEquals(Collections.singletonList(-2), showAndCollectStatuses());
        assertEquals("", engineLog());
    }
}
