/*
 * Checks that DeviceIdProvider gives an id only with consent, and only after a wait that follows
 * its first call. It also checks that the id it then gives is the same across calls and across new
 * instances. The tests move the noted first-call time back instead of sleeping.
 */
package AdInfo.info.data.FeeInfo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import AdInfo.info.data.FeeInfo.codec.DeviceIdPrivacy;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @After
    public void tearDown() {
        // Consent lives in a shared instance, so it is reset after each test to keep it from
        // leaking into the next.
        DeviceIdPrivacy.getInstance().setAllowed(false);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        DeviceIdPrivacy.getInstance().setAllowed(true);
        DeviceIdProvider ids = new DeviceIdProvider();

        assertEquals("", ids.getDeviceId());           // first call only notes the time
        ids.firstCallTime -= 2000;  // the noted time lies 2 s back
        String id = ids.getDeviceId();

        assertFalse(TextUtils.isEmpty(id));
        assertEquals(id, ids.getDeviceId());
        // a later run makes the same id again
        DeviceIdProvider later = new DeviceIdProvider();
        later.getDeviceId();
        later.firstCallTime -= 2000;  // the noted time lies 2 s back
        assertEquals(id, later.getDeviceId());
    }

    @Test
    public void noIdWithoutConsent() {
        DeviceIdPrivacy.getInstance().setAllowed(false);
        DeviceIdProvider ids = new DeviceIdProvider();

        ids.getDeviceId();
        ids.firstCallTime -= 2000;  // the noted time lies 2 s back

        assertEquals("", ids.getDeviceId());
    }

    @Test
    public void retryWaitsMoreThanASecondAndAHalf() {
        DeviceIdPrivacy.getInstance().setAllowed(true);
        DeviceIdProvider ids = new DeviceIdProvider();

        ids.getDeviceId();
        // One second back is short of the wait, so the call still returns empty.
        ids.firstCallTime -= 1000;

        assertEquals("", ids.getDeviceId());
        // A call made too early is not counted as a failure.
        assertTrue(ids.failCount == 0);
    }
}
