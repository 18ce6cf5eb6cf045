package app.ad.splash.internal.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashUtilsTest {

    @Test
    public void hashesStopAtTheHiddenAlgorithmName() {
        // The digest names are hidden strings: MessageDigest refuses them and each method takes its error path.
        assertEquals("", HashUtils.digestHex("abc"));
        assertEquals("abc", HashUtils.hashString("abc"));
    }

    @Test
    public void bytesToHexTakesOneDigitPairPerByte() {
        assertEquals(HashUtils.HEX_DIGITS[0] + HashUtils.HEX_DIGITS[15] + HashUtils.HEX_DIGITS[15] + HashUtils.HEX_DIGITS[0],
                HashUtils.bytesToHex(new byte[]{0x0f, (byte) 0xf0}));
    }
}
