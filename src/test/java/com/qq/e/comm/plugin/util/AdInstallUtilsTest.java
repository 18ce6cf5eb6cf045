/*
 * Checks three AdInstallUtils helpers: the error code pair for a response with no ad data, the
 * install filter for ads that are not apps, and turning a wall-clock end time into
 * elapsed-realtime time.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdFormat;
import com.qq.e.comm.plugin.ad.AdLoadCallback;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInstallUtilsTest {
    /**
     * Minimal callback with a fixed position id and the banner format.
     */
    private static final AdLoadCallback CALLBACK = new AdLoadCallback() {
        @Override
        public String getPosId() {
            return "pos";
        }

        @Override
        public AdFormat getAdFormat() {
            return AdFormat.BANNER;
        }
    };

    @Test
    public void responseWithoutDataGivesTheDataErrorCodes() {
        // An empty JSON object has no ad data, so the array is null and the codes are 5004 and
        // 2002.
        Pair<JSONArray, Pair<Integer, Integer>> result =
                AdInstallUtils.getAdInfoArray(new JSONObject(), "pos", null, false);
        assertNull(result.first);
        assertEquals(5004, (int) result.second.first);
        assertEquals(2002, (int) result.second.second);
    }

    @Test
    public void nonAppAdsPassTheInstallFilter() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("id", 1)).put(new JSONObject().put("id", 2));
        // Both flags start true and must come back false for the ads that are kept.
        boolean[] filtered = {true, true};
        List<JSONObject> kept = AdInstallUtils.filterAds(ads, CALLBACK, "trace", filtered);
        assertEquals(2, kept.size());
        assertFalse(filtered[0]);
        assertFalse(filtered[1]);
        // With a flags array shorter than the ad list, the result is empty.
        assertTrue(AdInstallUtils.filterAds(ads, CALLBACK, "trace", new boolean[1]).isEmpty());
    }

    @Test
    public void endTimeIsTurnedIntoElapsedTime() {
        // An end one second in the past should map to roughly elapsedRealtime minus 1000 ms; 100
        // ms of slack covers the time passing during the call.
        final long wallEnd = System.currentTimeMillis() - 1000;
        BaseAdInfo info = new BaseAdInfo() {
            @Override
            public long getEndTime() {
                return wallEnd;
            }

            @Override
            public boolean hasEndTime() {
                return true;
            }
        };
        long elapsed = AdInstallUtils.toElapsedTime(info);
        assertTrue(Math.abs(elapsed - (SystemClock.elapsedRealtime() - 1000)) < 100);
        // An ad without an end time maps to the current elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime(), AdInstallUtils.toElapsedTime(new BaseAdInfo()));
    }
}
