package com.obtevo.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hi.analytics.TestPlugins;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.base.base.util.AdInfo;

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

    @Test
    public void installWithoutAttributionIsReportedToTheHub() {
        Tracking.attributionListener.onComplete(0, "");

        assertEquals(1, AdInfo.getInstance().getType());
        assertEquals(1, MobclickAgent.events.size());
    }

    @Test
    public void brokenAttributionAnswerIsReportedWithItsError() {
        Tracking.attributionListener.onComplete(0, "{broken");

        assertEquals(1, MobclickAgent.events.size());
        assertTrue(TrackingAdapter.getEventParams(adapter).toString().contains("JSONException"));
    }
}
