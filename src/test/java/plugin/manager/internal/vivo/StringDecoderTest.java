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
public class StringDecoderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger callbacks = new AtomicInteger();

    @Before
    public void freshStart() throws Exception {
        Field instance = StringDecoder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StringDecoder.getInstance().setInitCallback(callbacks::incrementAndGet);
    }

    @After
    public void clearSetting() {
        System.clearProperty("vivo.ad.init.error");
    }

    @Test
    public void startsTheSdkOnceAndTellsTheCallback() {
        StringDecoder.getInstance().init(app, "105500000");
        StringDecoder.getInstance().init(app, "105500000");
        assertFalse(StringDecoder.getInstance().isInitSuccess());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(StringDecoder.getInstance().isInitSuccess());
        assertTrue(StringDecoder.getInstance().getInitTime() > 0);
        assertEquals(1, callbacks.get());
    }

    @Test
    public void errorCodeOfAnEarlierStartCountsAsStartedOthersDoNot() {
        System.setProperty("vivo.ad.init.error", "402133");
        StringDecoder.getInstance().init(app, "105500000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StringDecoder.getInstance().isInitSuccess());
        assertEquals(1, callbacks.get());
    }

    @Test
    public void otherErrorsAndMissingMediaIdsLeaveTheSdkUnstarted() throws Exception {
        StringDecoder.getInstance().init(app, "1");
        StringDecoder.getInstance().init(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StringDecoder.getInstance().isInitSuccess());

        System.setProperty("vivo.ad.init.error", "40001");
        StringDecoder.getInstance().init(app, "105500000");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StringDecoder.getInstance().isInitSuccess());
        assertEquals(0, callbacks.get());
    }
}
