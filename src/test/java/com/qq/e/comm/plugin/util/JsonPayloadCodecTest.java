/*
 * Checks the failure paths of JsonPayloadCodec. Encoding throws a PayloadException that wraps a
 * CipherException. Decoding returns empty for empty input and rejects malformed headers. Storing a
 * bid page without an encoded id keeps nothing.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonPayloadCodecTest {
    @Test
    public void encodingStopsAtTheHiddenCipherName() {
        try {
            JsonPayloadCodec.encodePayload("{\"id\":1}");
            fail();
        } catch (CryptoUtil.PayloadException e) {
            assertTrue(e.getCause() instanceof CryptoUtil.CipherException);
        }
        // In the same state, the device payload comes back as an empty string instead of throwing.
        assertEquals("", JsonPayloadCodec.buildDevicePayload());
    }

    @Test
    public void decodingRejectsMissingOrForeignHeaders() throws Exception {
        assertEquals("", JsonPayloadCodec.decodePayload(""));
        // Flags 10 are URL_SAFE plus NO_WRAP in android.util.Base64, and each of the three encoded
        // arrays must make decodePayload throw.
        String[] bad = {
                Base64.encodeToString(new byte[]{91, -62, 1}, 10),
                Base64.encodeToString(new byte[]{91, -61, 1, 2, 7, 7}, 10),
                Base64.encodeToString(new byte[]{91, -62, 1, 2, 7, 7}, 10)};
        for (String payload : bad) {
            try {
                JsonPayloadCodec.decodePayload(payload);
                fail(payload);
            } catch (CryptoUtil.PayloadException expected) {
            }
        }
    }

    @Test
    public void bidReportSendsNothingWithoutAnEncodedId() {
        // A null from removePage shows that storeEncodedPage kept no entry for the page.
        BiddingReporter.storeEncodedPage("page", 7);
        assertNull(BiddingReporter.removePage("page"));
    }
}
