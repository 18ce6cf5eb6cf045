/*
 * Checks the vivo ad initializer singleton. Init starts the SDK once per instance, finishes on the
 * main looper and tells the callback once on success. The tests use the system property
 * vivo.ad.init.error to make the start report a given code. One code is expected to count as
 * started, while other codes and bad media ids leave the SDK unstarted.
 */
package plugin.manager.internal.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VivoAdInitializerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so the count starts at zero every time.
     */
    private final AtomicInteger callbacks = new AtomicInteger();

    @Before
    public void freshStart() throws Exception {
        // The private static instance is set to null by reflection so each test gets a fresh
        // initializer with no earlier init state.
        Field instance = VivoAdInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VivoAdInitializer.getInstance().setInitCallback(callbacks::incrementAndGet);
    }

    @After
    public void clearSetting() {
        System.clearProperty("vivo.ad.init.error");
    }

    @Test
    public void startsTheSdkOnceAndTellsTheCallback() {
        VivoAdInitializer.getInstance().init(app, "105500000");
        VivoAdInitializer.getInstance().init(app, "105500000");
        // Success is still false right after init, so the result arrives through the main looper,
        // and the count of 1 below shows the second init did not start again.
        assertFalse(VivoAdInitializer.getInstance().isInitSuccess());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        assertTrue(VivoAdInitializer.getInstance().getInitTime() > 0);
        assertEquals(1, callbacks.get());
    }

    @Test
    public void errorCodeOfAnEarlierStartCountsAsStartedOthersDoNot() {
        // The test expects this code to count as success and to reach the callback exactly once.
        System.setProperty("vivo.ad.init.error", "402133");
        VivoAdInitializer.getInstance().init(app, "105500000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        assertEquals(1, callbacks.get());
    }

    @Test
    public void otherErrorsAndMissingMediaIdsLeaveTheSdkUnstarted() throws Exception {
        VivoAdInitializer.getInstance().init(app, "1");
        // A short media id and a null one both leave the initializer unstarted without throwing.
        VivoAdInitializer.getInstance().init(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VivoAdInitializer.getInstance().isInitSuccess());

        System.setProperty("vivo.ad.init.error", "40001");
        VivoAdInitializer.getInstance().init(app, "105500000");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VivoAdInitializer.getInstance().isInitSuccess());
        // None of the failing starts calls the callback.
        assertEquals(0, callbacks.get());
    }
}
