package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReasonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdSubDialogTest {

    @Test
    public void theChosenEntryOpensOnItsReasonsAndAPickIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = new AdItem();
        item.setReasonItems(new ArrayList<>(Arrays.asList(
                new ReasonItem("a", "ra", null),
                new ReasonItem("b", "rb", new ArrayList<>(Arrays.asList(
                        new ReasonItem("b1", "rb1", null),
                        new ReasonItem("b2", "rb2", null),
                        new ReasonItem("b3", "rb3", null)))))));
        final StringBuilder events = new StringBuilder();
        AdSubDialog dialog = new AdSubDialog(activity, item, "pos");
        dialog.setDialogListener(new AdSubDialog.DialogListener() {
            @Override
            public void onShow() {
                events.append("show;");
            }

            @Override
            public void dismiss() {
                events.append("dismiss;");
            }
        });
        dialog.showWithType(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(item.getReportState().isReported());
        assertEquals("show;dismiss;", events.toString());
    }

    @Test
    public void anAdWithoutReasonsOpensNoFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdSubDialog(activity, new AdItem(), "pos").showOption(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static ListView findList(AdSubDialog dialog) {
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }
}
