/*
 * Checks how AdRequest turns string ad parameters into an AdViewBase slot and how it picks the
 * device identifier.
 */
package lib.core.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.devicebrand.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.core.ad.util.AdParams;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void requestBecomesAnAdSlotWithNumbersAndDefaults() {
        AdParams params = new AdParams();
        params.aid = "12";
        params.avs = "";
        params.isv = "1";
        params.width = 640;
        params.height = 100;

        // The string fields are parsed to ints; the empty avs gives 0, and status starts at 0.
        AdViewBase slot = AdRequest.toAdViewBase(params);
        assertEquals(12, slot.aid);
        assertEquals(0, slot.avs);
        assertEquals(1, slot.isv);
        assertEquals(640, slot.width);
        assertEquals(100, slot.height);
        assertEquals(0, slot.status);

        // A null isv gives -1, unlike the 0 of an empty string, and a null params object gives a
        // null slot.
        params.isv = null;
        assertEquals(-1, AdRequest.toAdViewBase(params).isv);
        assertNull(AdRequest.toAdViewBase(null));
    }

    @Test
    public void identifierIsTheSavedOneBeforeTheDevicesOwnOrANewOne() {
        DeviceInfo.putJsonEntry("identifier", "saved-1");
        assertEquals("saved-1", AdRequest.resolveIdentifier());

        DeviceInfo.putJsonEntry("identifier", "");
        // With the saved entry empty, the identifier falls back to getOrCreateId, which must
        // return the same id on a second call for this assert to hold.
        String made = DeviceInfo.getOrCreateId();
        assertEquals(made, AdRequest.resolveIdentifier());
    }
}
