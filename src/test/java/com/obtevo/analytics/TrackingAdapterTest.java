/*
 * Checks the TrackingAdapter between the analytics hub and the fake Tracking SDK. Events logged
 * through AnalyticsReporter reach Tracking along with the app key read from meta-data. Attribution
 * answers from Tracking become an install type plus one hub event. setUp loads the vendor plug-in
 * and clears its records, so MobclickAgent counts start at zero.
 */
package com.obtevo.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.hi.analytics.TestPlugins;
import com.report.AnalyticsReporter;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import analytics.sdk.stats.PlayTimeStats;
import sdk.core.base.base.util.InstallAttribution;

@RunWith(RobolectricTestRunner.class)
public class TrackingAdapterTest {
    private TrackingAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestPlugins.loadIntoHub();
        MobclickAgent.events.clear();
        MobclickAgent.params.clear();
        adapter = new TrackingAdapter();
        assertTrue(adapter.init(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        // Resets the shared PlayTimeStats delegate so nothing set during a test stays in place for
        // the next.
        PlayTimeStats.getInstance().setDelegate(null);
    }

    @Test
    public void keyEventsReachTheTrackingSdk() throws Exception {
        // the app's key, in the meta-data under the name the adapter asks for as it stands
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("", "key-1234");
        // Writes the meta-data straight into the package info that Robolectric's package manager
        // serves.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Tracking.events.clear();

        AnalyticsReporter.logEventMap("open_shop", new HashMap<String, String>());

        assertEquals("key-1234", Tracking.appKey);
        assertEquals(Arrays.asList("open_shop"), Tracking.events);
    }

    @Test
    public void installWithoutAttributionIsReportedToTheHub() {
        // An empty answer counts as no attribution: install type 1 and a single hub event.
        Tracking.attributionListener.onComplete(0, "");

        assertEquals(1, InstallAttribution.getInstance().getType());
        assertEquals(1, MobclickAgent.events.size());
    }

    @Test
    public void brokenAttributionAnswerIsReportedWithItsError() {
        Tracking.attributionListener.onComplete(0, "{broken");

        assertEquals(1, MobclickAgent.events.size());
        // The error's class name ends up in the adapter's event params.
        assertTrue(TrackingAdapter.getEventParams(adapter).toString().contains("JSONException"));
    }
}
