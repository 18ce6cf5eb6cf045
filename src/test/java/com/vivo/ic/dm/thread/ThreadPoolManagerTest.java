/*
 * Checks task scheduling in ThreadPoolManager and BackgroundWorker. Named tasks run on a handler
 * thread of that name, while plain tasks go to a pool. A delayed message of the same name and kind
 * replaces one still pending, and a delayed task posted from the worker thread waits for its
 * delay. Delays are driven by advancing Robolectric's system clock, and short sleeps leave room
 * for anything still queued to run.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class ThreadPoolManagerTest {

    @Test
    public void namedTasksRunOnTheirOwnThreadAndPoolTasksOnThePool() throws Exception {
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        List<String> threads = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        Runnable record = () -> {
            threads.add(Thread.currentThread().getName());
            done.countDown();
        };
        manager.post(record, "probe-a");
        manager.postDelayed(record, "probe-a", 10);
        manager.execute(record);
        // Moving the clock 20 ms passes the 10 ms delay, so all three runs can count down the
        // latch.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // two on the named handler thread, one on a pool thread (name prefix hidden, then a counter)
        assertEquals(2, threads.stream().filter("probe-a"::equals).count());
        assertTrue(threads.stream().anyMatch(name -> name.matches(".*\\d+")));
    }

    @Test
    public void aMessageOfTheSameKindReplacesTheOnePending() throws Exception {
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch last = new CountDownLatch(1);
        // Both messages use name probe-b and kind 7. After 400 ms of clock and a 100 ms sleep,
        // only second has run, although the first's 300 ms had also passed.
        manager.postMessageDelayed(() -> ran.add("first"), "probe-b", 7, 300);
        manager.postMessageDelayed(() -> {
            ran.add("second");
            last.countDown();
        }, "probe-b", 7, 50);
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(last.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertEquals(1, ran.size());
        assertEquals("second", ran.get(0));

        CountDownLatch worker = new CountDownLatch(1);
        BackgroundWorker.postDelayedWithPriority(() -> ran.add("dropped"), 300, Thread.NORM_PRIORITY);
        // ran ends as second, replacing, dropped: the task delayed by 300 ms still runs once the
        // clock passes it.
        BackgroundWorker.postReplacing(3, () -> {
            ran.add("replacing");
            worker.countDown();
        });
        assertTrue(worker.await(5, TimeUnit.SECONDS));
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        Thread.sleep(100);
        assertEquals(3, ran.size());
        assertEquals("replacing", ran.get(1));
    }

    @Test
    public void aDelayedTaskPostedFromTheWorkerThreadWaitsForItsDelay() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);
        CountDownLatch delayed = new CountDownLatch(1);
        BackgroundWorker.post(() -> {
            BackgroundWorker.postDelayedWithPriority(() -> {
                ran.add("delayed");
                delayed.countDown();
            }, 1000, Thread.NORM_PRIORITY);
            // The delayed task is queued before poster is added, yet poster comes first and stays
            // alone until the clock passes 1000 ms.
            ran.add("poster");
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals("poster", ran.get(0));
        assertEquals(1, ran.size());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        assertEquals("delayed", ran.get(1));
    }
}
