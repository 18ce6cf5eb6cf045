/*
 * Runs an AdImageView inside a Robolectric activity and checks three things in one pass. loadImage
 * writes the given bytes to the given file and shows them, decoded, as the view's drawable. A
 * touch followed by a click then reports the touch point and the shared click info to the widget
 * click listener.
 */
package com.vivo.ad.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.click.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdImageViewTest {

    @Test
    public void anImageGivenAsBytesIsShownAndSavedAndATapReportsWhereItFell() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdImageView view = new AdImageView(activity, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4 by 3 bitmap compressed to PNG gives real image bytes. The shown drawable's
        // width of 4 proves the bytes were decoded and not only stored.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(activity.getCacheDir(), "icon");

        view.loadImage(png.toByteArray(), file);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(file.toPath()));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());

        // One-slot arrays let the anonymous listener hand its arguments back to the test method.
        final int[] got = new int[4];
        final AdClickInfo[] info = new AdClickInfo[1];
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View v, int x, int y, int rawX, int rawY, boolean triggered, AdClickInfo adClickInfo) {
                got[0] = x;
                got[1] = y;
                got[2] = rawX;
                got[3] = rawY;
                info[0] = adClickInfo;
            }
        });
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 5,7 come before performClick, so the x of 5 and y of 7 the
        // listener gets must come from the recorded touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 7, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 7, 0));
        view.performClick();
        assertEquals(5, got[0]);
        assertEquals(7, got[1]);
        assertNotNull(info[0]);
        assertSame(AdClickInfo.clickInfo, info[0]);
    }
}
