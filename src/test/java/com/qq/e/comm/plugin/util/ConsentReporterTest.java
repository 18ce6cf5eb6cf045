/*
 * Checks, through Robolectric's captured log under the EventReporter tag, that reporting an unset
 * consent logs an event with code -1 and null params, and that a repeated Android ID report adds
 * no second line.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentReporterTest {
    @Test
    public void unsetConsentIsReportedOnceAsMinusOne() {
        ConsentReporter.reportAndroidIdConsent();
        ConsentReporter.reportAndroidIdConsent();
        ConsentReporter.reportDeviceIdConsent();
        // Three calls but only two lines: the second Android ID call logs nothing.
        assertEquals(2, ShadowLog.getLogsForTag("EventReporter").size());
        assertEquals("event 1130036 code -1 params null", ShadowLog.getLogsForTag("EventReporter").get(0).msg);
        assertEquals("event 1130035 code -1 params null", ShadowLog.getLogsForTag("EventReporter").get(1).msg);
    }
}
