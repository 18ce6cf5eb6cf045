/*
 * Tests ThreadUtil's thread hand-offs. runOnMainThread called from a pool thread posts its work to
 * the main looper, where it runs only once the looper is idled, but called on the main thread it
 * runs at once. Scheduling a new delayed worker task drops the one still pending, so only the
 * newest runs.
 */
package com.vivo.mobilead.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilTest {

    @Test
    public void workFromAPoolThreadIsHandedToTheMainThread() throws Exception {
        // A thread-safe list, because pool and worker threads add to it.
        List<Thread> ran = new CopyOnWriteArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);
        ThreadUtil.executeOnPool(() -> {
            ThreadUtil.runOnMainThread(() -> ran.add(Thread.currentThread()));
            posted.countDown();
        });
        // The latch proves the post was made. The list is still empty because the Robolectric main
        // looper runs nothing until it is idled.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ran.get(0));

        // on the main thread it runs at once
        ThreadUtil.runOnMainThread(() -> ran.add(Thread.currentThread()));
        assertEquals(2, ran.size());
    }

    @Test
    public void aNewDelayedWorkerTaskDropsTheOnePending() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // "old" is due at 200 ms and "new" at 10 ms. Advancing the clock by 300 ms passes both,
        // yet only "new" may run. The extra 100 ms sleep gives a dropped task time to show up if
        // it ran.
        ThreadUtil.executeWorkerDelayed(() -> ran.add("old"), 200);
        ThreadUtil.executeWorkerDelayed(() -> {
            ran.add("new");
            done.countDown();
        }, 10);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertEquals(1, ran.size());
        assertEquals("new", ran.get(0));
    }
}
