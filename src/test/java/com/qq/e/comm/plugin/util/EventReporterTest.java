/*
 * Checks that a network event and a plain event each produce one line under the StatReporter tag,
 * in call order. Each line carries the given code, the first argument after "at", and the path or
 * origin text.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @Test
    public void networkAndOriginEventsGoToTheStatUpload() {
        EventReporter.reportNetworkEvent(42L, 200, "/ad", null);
        EventReporter.reportEvent(43L, 5, "origin", null);
        assertEquals(2, ShadowLog.getLogsForTag("StatReporter").size());
        String network = ShadowLog.getLogsForTag("StatReporter").get(0).msg;
        // Only the prefix and the presence of the text are fixed, so whatever the line holds after
        // the first argument is left open.
        assertTrue(network, network.startsWith("stat 2020001 code 200 at 42 "));
        assertTrue(network, network.contains("/ad"));
        String origin = ShadowLog.getLogsForTag("StatReporter").get(1).msg;
        assertTrue(origin, origin.startsWith("stat 2020002 code 5 at 43 ") && origin.contains("origin"));
    }
}
