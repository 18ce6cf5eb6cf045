/*
 * Runs ImageLoadTask against a local HttpServer that serves one generated PNG and counts requests.
 * A first load downloads the image, shows the bitmap on the view and writes the file to the cache
 * folder from X.k(). Later loads for the same URL, including one into a smaller view, come from
 * the cache without a second request. A 404 reaches the listener as its fail code and leaves no
 * cache file.
 */
package com.qq.e.comm.plugin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.plugin.util.X;
import com.qq.e.comm.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    private HttpServer server;
    /**
     * Number of requests the /ad.png handler has served; it stays at 1 when cached loads work.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /**
     * Records the last result and view from onLoaded, and the code from onFailed, for assertions
     * after the looper runs.
     */
    static class Listener implements ImageLoadListener {
        ImageLoadResult loaded;
        ImageView view;
        int failCode;

        @Override
        public void onLoaded(String url, ImageView view, ImageLoadResult result) {
            this.loaded = result;
            this.view = view;
        }

        @Override
        public void onFailed(String url, int code, Exception e) {
            failCode = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        // An 8 by 6 image written with ImageIO on the JVM gives real PNG bytes to serve.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, and the URL reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsCachesAndReadsBack() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Listener first = new Listener();
        // run() does the work on the test thread, and the main looper is idled after it so
        // callbacks posted there are delivered.
        new ImageLoadTask(url, view, first, false, null).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(first.loaded);
        assertNotNull(first.loaded.getBitmap());
        assertFalse(first.loaded.isFromCache());
        assertSame(view, first.view);
        assertNotNull(view.getDrawable());
        // The cache file name comes from FileUtil.getFileName of the URL.
        File cached = new File(X.k(), FileUtil.getFileName(url));
        assertTrue(cached.exists());

        Listener second = new Listener();
        new ImageLoadTask(url, view, second, false, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(second.loaded.getBitmap());
        assertTrue(second.loaded.isFromCache());

        ImageView small = new ImageView(RuntimeEnvironment.getApplication());
        // Layout params of 4 by 3 give a target smaller than the 8 by 6 image, and it still loads
        // from the disk cache.
        small.setLayoutParams(new ViewGroup.LayoutParams(4, 3));
        Listener fromDisk = new Listener();
        new ImageLoadTask(url, small, fromDisk, false, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fromDisk.loaded.getBitmap());
        assertTrue(fromDisk.loaded.isFromCache());
        assertEquals(1, hits.get());
    }

    @Test
    public void failedDownloadReportsErrorAndCachesNothing() {
        // No context is registered for this path, so HttpServer answers 404.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
        Listener listener = new Listener();
        new ImageLoadTask(url, null, listener, false, null).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(listener.loaded);
        assertEquals(404, listener.failCode);
        assertFalse(new File(X.k(), FileUtil.getFileName(url)).exists());
    }
}
