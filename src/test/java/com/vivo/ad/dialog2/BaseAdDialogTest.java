/*
 * Tests BaseAdDialog through a minimal subclass whose content is a 200 by 100 AdContainer. One
 * test checks that setMode and the current orientation decide which of two close controls shows,
 * and that the large close button dismisses the dialog. The other checks that after show, the
 * position listener gets bounds matching the container's size.
 */
package com.vivo.ad.dialog2;

import org.json.JSONObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ad.dialog.FeedbackMarkView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAdDialogTest {

    // the smallest dialog a real ad dialog would be: its content is the ad container
    static class PlainAdDialog extends BaseAdDialog {
        /**
         * Construction runs both overrides, so the tests read adContainer and contentLayout right
         * after new.
         */
        PlainAdDialog(Activity activity) {
            super(activity, new AdItem(new JSONObject()), null, new DialogData(), "pos", null, null, 1);
        }

        @Override
        public void initAdContent() {
            // The base class works with this field afterwards: the test finds a FeedbackMarkView
            // as its first child, and its bounds go to the position listener.
            adContainer = new AdContainer(getContext());
            contentLayout.addView(adContainer, new LinearLayout.LayoutParams(200, 100));
        }

        @Override
        public void initDialogViews() {
            setContentView(rootLayout);
        }
    }

    @Test
    public void theCloseButtonFollowsModeAndOrientationAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlainAdDialog dialog = new PlainAdDialog(activity);
        // Index 0 of contentLayout is the small close control, whose visibility runs opposite to
        // the large closeButton in every check below.
        View smallClose = dialog.contentLayout.getChildAt(0);
        assertTrue(dialog.adContainer.getChildAt(0) instanceof FeedbackMarkView);

        dialog.setMode(0);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        assertEquals(View.GONE, smallClose.getVisibility());

        // Changing the qualifiers affects only later reads, so setMode is called again to pick up
        // landscape.
        RuntimeEnvironment.setQualifiers("land");
        dialog.setMode(0);
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        assertEquals(View.VISIBLE, smallClose.getVisibility());
        dialog.setMode(1);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        assertEquals(View.GONE, smallClose.getVisibility());

        dialog.show();
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onShowThePositionListenerGetsTheAdContainerBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlainAdDialog dialog = new PlainAdDialog(activity);
        // Starting at -1 makes a listener that was never called fail the non-negative check.
        final int[] bounds = new int[]{-1, -1, -1, -1};
        dialog.setPositionListener(new BaseAdDialog.PositionListener() {
            @Override
            public void onPositionChanged(DialogInterface d, int left, int top, int right, int bottom) {
                bounds[0] = left;
                bounds[1] = top;
                bounds[2] = right;
                bounds[3] = bottom;
            }
        });
        dialog.show();
        // Idling lets layout and the listener run before the bounds are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.adContainer.getWidth(), bounds[2] - bounds[0]);
        assertEquals(dialog.adContainer.getHeight(), bounds[3] - bounds[1]);
        assertTrue(bounds[0] >= 0 && bounds[1] >= 0);
    }
}
