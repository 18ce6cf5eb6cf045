/*
 * Checks StringLimiter's appending. A short value is added after a question mark. A value that
 * would push the URL past the limit is dropped, the URL comes back as it was, and an event is
 * logged. An empty secondary value changes nothing.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringLimiterTest {
    @Test
    public void appendsOnlyWithinTheLengthLimit() {
        String url = "http://127.0.0.1/c";
        String appended = StringLimiter.appendWithinLimit(url, "v1");
        assertTrue(appended.startsWith(url + "?"));
        assertTrue(appended.endsWith("v1"));

        // 2000 characters exceed the limit, so the URL comes back unchanged and the first
        // EventReporter line starts with event 100022.
        StringBuilder longValue = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            longValue.append('x');
        }
        assertEquals(url, StringLimiter.appendWithinLimit(url, longValue.toString()));
        assertTrue(ShadowLog.getLogsForTag("EventReporter").get(0).msg.startsWith("event 100022 "));
        assertEquals(url, StringLimiter.appendSecondaryWithinLimit(url, ""));
    }
}
