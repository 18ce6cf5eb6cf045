/*
 * Tests ItemListDialog through its Builder and through FeedbackMarkView. A shown dialog lists one
 * row per reason. Choosing a reason with an empty sub list passes its id to the listener, closes
 * the dialog, marks the ad reported and shows a toast. A later show on the same builder only
 * toasts again. Ads without reasons, or a builder given the application context, show nothing.
 * Each test idles the main looper after showing so queued work runs before the checks.
 */
package com.vivo.ad.dialog;

import org.json.JSONObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReasonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemListDialogTest {

    /**
     * Two reasons: the first has a null sub list and the second an empty one, and r1 and r2 are
     * the ids the listener receives.
     */
    private static AdItem adWithReasons() {
        AdItem item = new AdItem(new JSONObject());
        item.setReasonItems(new ArrayList<>(Arrays.asList(
                new ReasonItem("Not interested", "r1", null),
                new ReasonItem("Seen too often", "r2", new ArrayList<ReasonItem>()))));
        return item;
    }

    /**
     * Searches the view tree depth first for the first ListView and returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingAReasonReportsItOnceAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = adWithReasons();
        final String[] selected = new String[1];
        final int[] shown = new int[1];
        ItemListDialog.Builder builder = new ItemListDialog.Builder(activity)
                .setModel(item)
                .setScene("scene")
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        shown[0]++;
                    }
                })
                .setListener(new ItemListDialog.ItemSelectListener() {
                    @Override
                    public void onSelected(String reason) {
                        selected[0] = reason;
                    }
                });
        // Gravity.BOTTOM and 10 are passed through, but only the dialog's presence is checked, not
        // its placement.
        builder.showDialog(Gravity.BOTTOM, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ItemListDialog);
        assertTrue(dialog.isShowing());
        assertEquals(1, shown[0]);
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        // a reason whose sub list is empty is chosen directly
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("r2", selected[0]);
        assertFalse(dialog.isShowing());
        // The reported state is kept on the AdItem, which the builder still holds for the next
        // show.
        assertTrue(item.getReportState().isReported());
        assertEquals(1, ShadowToast.shownToastCount());

        // once reported, only the toast comes back
        builder.showCentered();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that no new dialog was created, and only the toast count rises to 2.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void anAdWithoutReasonsOrWithoutAPageShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AdItem built from an empty JSONObject has no reasons.
        new ItemListDialog.Builder(activity).setModel(new AdItem(new JSONObject())).showCentered();
        // This builder has reasons but was given the application context, not an activity, and
        // neither call yields a dialog.
        new ItemListDialog.Builder(activity.getApplicationContext()).setModel(adWithReasons()).showCentered();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdMarkOpensTheFeedbackListWithItsListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] shown = new int[1];
        // The mark carries the ad and the position pos, and its show listener reaches the dialog
        // it opens, as shown[0] confirms.
        FeedbackMarkView mark = new FeedbackMarkView.FeedbackMarkViewBuilder(activity, adWithReasons(), "pos")
                .setShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        shown[0]++;
                    }
                })
                .build();
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ItemListDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shown[0]);
    }
}
