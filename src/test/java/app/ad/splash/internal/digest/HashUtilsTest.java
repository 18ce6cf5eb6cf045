package app.ad.splash.internal.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
        // Digits 2 and 14 are the two that the stand-in decoder leaves distinct (most digits are hidden as "").
        String two = HashUtils.HEX_DIGITS[2];
        String fourteen = HashUtils.HEX_DIGITS[14];
        assertNotEquals(two, fourteen);
        assertEquals(two + fourteen + fourteen + two, HashUtils.bytesToHex(new byte[]{0x2e, (byte) 0xe2}));
    }
}
