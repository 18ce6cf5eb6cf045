package app.ad.splash.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ad.splash.internal.executor.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void toastShowsTheMessage() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeFollowsTheLocalClockUntilAHostAnswers() throws Exception {
        ActionHandler handler = new ActionHandler();
        handler.checkHosts();
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(handler.synced);
        long expected = System.currentTimeMillis();
        assertTrue(Math.abs(handler.getDate().getTime() - expected) < 1000);
    }

    @Test
    public void syncedTimeRunsOnFromTheServerTime() {
        ActionHandler handler = new ActionHandler();
        handler.entries = SystemClock.elapsedRealtime();
        handler.instance2 = 1_000_000L;
        assertEquals(1_000_000L, handler.getDate().getTime());
    }

    @Test(expected = ExceptionInInitializerError.class)
    public void aesStopsAtItsHiddenCharsetName() {
        StringDecoder.encryptToBase64("text", "key");
    }
}
