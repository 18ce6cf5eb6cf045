/*
 * Asks HandlerPool for the current id from a freshly created thread, which must get -1, and also
 * from the test thread.
 */
package com.vivo.mobilead.antifraud.thread;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerPoolTest {

    @Test
    public void aThreadOutsideThePoolGetsNoIdInsteadOfACrash() throws Exception {
        final HandlerPool pool = HandlerPool.getInstance();
        final AtomicReference<Object> result = new AtomicReference<>();
        Thread other = new Thread(new Runnable() {
            @Override
            public void run() {
                // Any RuntimeException is stored as the result, so a throw shows up in the -1
                // assertion instead of ending the other thread unseen.
                try {
                    result.set(pool.getCurrentId());
                } catch (RuntimeException e) {
                    result.set(e);
                }
            }
        });
        other.start();
        other.join(5000);

        try {
            assertEquals(-1, result.get());
            assertEquals(3, pool.getCurrentId());
        } finally {
            // Placed in finally, so quitAll runs even when an assertion fails.
            HandlerPool.quitAll();
        }
    }
}
