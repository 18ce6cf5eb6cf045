/*
 * Checks NativeAdBean's show and release. Show passes the parent view to viewCallback, then
 * flushes the AdRecord, leaving its values empty and logging under the AdRecord tag. Release
 * recycles the image, clears it and closes the record. A record built with index -1 logs nothing
 * on show.
 */
package com.ads.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.ads.video.AdRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBeanTest {

    @Test
    public void showHandsTheViewToTheGameAndFlushesTheRecordReleaseFreesTheImage() {
        AdRecord record = new AdRecord(3);
        NativeAdBean bean = new NativeAdBean(RuntimeEnvironment.getApplication(), record);
        final List<Object> shown = new ArrayList<>();
        // Only the parent argument is kept, so the test can check it is the exact FrameLayout
        // passed to show.
        bean.viewCallback = (parent, views, params) -> shown.add(parent);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Logs are cleared so that the first AdRecord entry read below comes from this show.
        ShadowLog.clear();

        bean.show(parent, Collections.emptyList(), (FrameLayout.LayoutParams) null);

        assertSame(parent, shown.get(0));
        assertTrue(record.getValues().isEmpty());
        // The logged message starts with the record index 3 given to the constructor.
        assertEquals("3 {=}", ShadowLog.getLogsForTag("AdRecord").get(0).msg);

        Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bean.setImage(image);
        bean.release();
        assertTrue(image.isRecycled());
        assertNull(bean.getImage());
        assertTrue(record.isClosed());
    }

    @Test
    public void anAdWithoutARecordIndexRecordsNothing() {
        // With -1 as the record index, show must leave no AdRecord log entry.
        AdRecord record = new AdRecord(-1);
        ShadowLog.clear();
        new NativeAdBean(RuntimeEnvironment.getApplication(), record)
                .show(new FrameLayout(RuntimeEnvironment.getApplication()), Collections.emptyList(), (FrameLayout.LayoutParams) null);
        assertTrue(ShadowLog.getLogsForTag("AdRecord").isEmpty());
    }
}
