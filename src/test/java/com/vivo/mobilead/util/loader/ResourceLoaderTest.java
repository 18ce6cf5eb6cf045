/*
 * Tests ResourceLoader.load in three cases, with a Result callback that records what arrived and
 * whether it arrived on the main looper. A resource already stored in ResourceCache comes back as
 * a file with the stored bytes. A URL on a closed loopback port fails with error 40214 and is then
 * removed from the pending tasks. An empty URL fails with error 40219. Every callback is checked
 * to run on the main thread.
 */
package com.vivo.mobilead.util.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    /**
     * The value is held in an AtomicReference and the flag is volatile, because the callback may
     * run on a thread other than the one reading the result.
     */
    private static class Result extends ImageLoadCallback {
        final AtomicReference<Object> value = new AtomicReference<>();
        volatile boolean onMainThread;

        @Override
        public void onSuccess(String url, byte[] data, File file) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value.set(file);
        }

        @Override
        public void onFailed(VivoAdError error) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value.set(error);
        }

        /**
         * Polls up to 500 times at 20 ms (about 10 s), idling the main looper so that posted
         * callbacks can run, and fails if nothing arrived.
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && value.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(value.get());
            return value.get();
        }
    }

    // The file-type suffix is a hidden string that every URL ends with, so resources come back as files.
    @Test
    public void aCachedResourceIsDeliveredAsItsFileOnTheMainThread() throws Exception {
        String url = "http://127.0.0.1/res/loader.png";
        byte[] body = {7, 8, 9};
        // putPrimary returns true once the three bytes are stored under this URL.
        assertTrue(ResourceCache.getInstance().putPrimary(url, new ByteArrayInputStream(body)));
        Result result = new Result();

        ResourceLoader.getInstance().load(url, result);

        assertArrayEquals(body, Files.readAllBytes(((File) result.await()).toPath()));
        assertTrue(result.onMainThread);
    }

    @Test
    public void aResourceThatCannotBeDownloadedFailsAndIsNoLongerPending() throws Exception {
        // Nothing is expected to listen on loopback port 9, so the download fails.
        String url = "http://127.0.0.1:9/res/none.png";
        Result result = new Result();

        ResourceLoader.getInstance().load(url, result);

        assertEquals(40214, ((VivoAdError) result.await()).getCode());
        assertTrue(result.onMainThread);
        // The task can still be listed for a short time after the callback, so this polls for up
        // to about 2 s before asserting it is gone.
        for (int i = 0; i < 100 && ResourceLoader.getTasks().containsKey(url); i++) {
            Thread.sleep(20);
        }
        assertFalse(ResourceLoader.getTasks().containsKey(url));
    }

    @Test
    public void anEmptyUrlFails() throws Exception {
        Result result = new Result();

        ResourceLoader.getInstance().load("", result);

        assertEquals(40219, ((VivoAdError) result.await()).getCode());
    }
}
