/*
 * Robolectric tests of the ResourceCache singleton. They cover storing a stream under a URL and
 * reading it back as bytes or as a file, and decoding a cached image asynchronously with delivery
 * on the main looper. They also cover answering an empty URL at once, and size limits that each
 * cache applies only to itself although the caches share one directory. setUp runs initCaches on
 * the same shared instance before every test, so each test uses URLs of its own.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    private ResourceCache cache;

    @Before
    public void setUp() {
        cache = ResourceCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStoredResourceIsReadBackByItsUrl() {
        byte[] body = "resource body".getBytes();
        String url = "http://127.0.0.1/res/a.bin";

        // The URL is shown absent before the put, so the asserts after it prove that putPrimary
        // added the entry.
        assertFalse(cache.containsPrimary(url));
        assertNull(cache.readBytes(url));
        assertTrue(cache.putPrimary(url, new ByteArrayInputStream(body)));

        assertTrue(cache.containsPrimary(url));
        assertArrayEquals(body, cache.readBytes(url));
        // The stored file holds exactly the body, 13 bytes for "resource body".
        assertEquals(body.length, cache.getFile(url).length());
    }

    @Test
    public void aCachedImageIsDeliveredOnTheMainThread() throws Exception {
        // A 4×4 bitmap compressed to PNG gives real image bytes for the cache to decode.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/res/b.png";
        cache.putPrimary(url, new ByteArrayInputStream(png.toByteArray()));

        final AtomicReference<Bitmap> result = new AtomicReference<>();
        cache.loadAsync(url, 0, new ImageLoadCallback() {
            @Override
            public void onLoaded(String u, Bitmap b) {
                result.set(b);
            }
        });
        // Polls up to 100 × 20 ms; Robolectric's main looper only runs posted work when idle() is
        // called, so the callback arrives inside one of these calls.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
    }

    @Test
    public void anEmptyUrlIsAnsweredOnceWithNoImage() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        cache.loadAsync("", 0, new ImageLoadCallback() {
            @Override
            public void onLoaded(String u, Bitmap b) {
                calls.incrementAndGet();
            }
        });
        // The count is already 1 with no looper run, so an empty URL is answered synchronously
        // inside loadAsync.
        assertEquals(1, calls.get());
        // A further 500 ms of idling the main looper checks that no second callback is delivered
        // later.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, calls.get());
    }

    @Test
    public void aCacheTrimsOnlyItsOwnEntriesInTheSharedDirectory() {
        // the four caches share the app's cache directory (hidden names); the second holds 10 MB
        String primaryUrl = "http://127.0.0.1/res/primary.bin";
        String firstUrl = "http://127.0.0.1/res/second1.bin";
        String secondUrl = "http://127.0.0.1/res/second2.bin";
        // 5 << 20 is 5 MB, stored in the primary cache.
        assertTrue(cache.putPrimary(primaryUrl, new ByteArrayInputStream(new byte[5 << 20])));

        // 6 MB fits within the second cache's 10 MB, and the primary entry in the shared directory
        // is left alone.
        assertTrue(cache.putSecondary(firstUrl, new ByteArrayInputStream(new byte[6 << 20])));
        assertTrue(cache.containsPrimary(primaryUrl));

        // A second 6 MB entry brings the second cache to 12 MB, over its 10 MB, so it evicts its
        // older entry firstUrl; the 5 MB primary file is neither counted nor removed.
        assertTrue(cache.putSecondary(secondUrl, new ByteArrayInputStream(new byte[6 << 20])));
        assertTrue(cache.containsPrimary(primaryUrl));
        assertFalse(cache.containsSecondary(firstUrl));
        assertTrue(cache.containsSecondary(secondUrl));
    }
}
