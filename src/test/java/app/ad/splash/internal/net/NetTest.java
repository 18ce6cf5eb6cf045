/*
 * Checks that Logger.e writes an error entry to the Android log and that Base64Text decodes what
 * it encodes.
 */
package app.ad.splash.internal.net;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Test
    public void loggerWritesToTheAndroidLog() {
        Logger.e("NetTest", "failed");
        // ShadowLog captures Log calls by tag; index 0 is the first entry under this tag.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("NetTest").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("failed", item.msg);
    }

    @Test
    public void byteCodecRoundTrip() {
        String encoded = Base64Text.encode("city");
        assertEquals("city", Base64Text.decode(encoded));
        // Input that is not valid Base64 gives an empty string instead of an exception.
        assertEquals("", Base64Text.decode("%%%"));
    }
}
