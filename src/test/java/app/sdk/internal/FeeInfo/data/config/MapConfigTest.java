/*
 * Checks that MapConfig reads its string and number fields from the map it is given. A null map
 * yields null strings, and a map without the numbers makes the constructor throw
 * NumberFormatException.
 */
package app.sdk.internal.FeeInfo.data.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapConfigTest {

    @Test
    public void feeConfigReadsItsMap() {
        // All keys are hidden strings (empty here), so every field reads the one entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("", "7");
        MapConfig config = new MapConfig(map);
        assertEquals("7", config.getAds());
        // The same "7" is parsed to the int 7 by both number getters.
        assertEquals(7, config.getLimit());
        assertEquals(7, config.getKeys());
        assertNull(new MapConfig(null).getAds());
    }

    @Test(expected = NumberFormatException.class)
    public void missingNumbersFallBackToTheHiddenDefaultAndFail() {
        // Number parsing runs inside the constructor, so this call alone throws and the test
        // passes only on that exception.
        new MapConfig(new HashMap<>());
    }
}
