/*
 * Checks that a FocusImageView takes focus from a sibling button on a single ACTION_DOWN touch,
 * inside a real activity layout.
 */
package com.vivo.ad.appinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusImageViewTest {

    @Test
    public void aTouchTakesTheFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        Button other = new Button(activity);
        // The button must be focusable in touch mode so that requestFocus succeeds and the image
        // starts out unfocused.
        other.setFocusableInTouchMode(true);
        FocusImageView image = new FocusImageView(activity);
        layout.addView(other);
        layout.addView(image);
        activity.setContentView(layout);
        other.requestFocus();
        assertFalse(image.hasFocus());

        long now = SystemClock.uptimeMillis();
        // Only a down event at (1,1) is dispatched, since no up event is needed for the focus
        // change.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(image.hasFocus());
    }
}
