/*
 * Runs the download manager singleton against a local HTTP server on a loopback port. One path
 * serves a fixed 20000-byte body, either whole or from a Range offset. Another path sends 4000
 * bytes per answer and then blocks on a latch, so a test can hold a read open while it pauses and
 * resumes the download. Tests poll the manager's records until they leave the pending and running
 * states, then compare the finished file with the body byte for byte.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Filled with (byte) i, so the pattern repeats every 256 bytes and a chunk written at a
     * shifted offset such as 4000 no longer matches.
     */
    private final byte[] body = new byte[20000];
    private HttpServer server;
    /**
     * Volatile because the handler runs on a server pool thread and the test thread reads the
     * value afterwards.
     */
    private volatile String lastRange;
    private String base;
    /**
     * The first slow answer waits on firstStalls and every later answer waits on secondStalls,
     * chosen by the slowAnswers count.
     */
    private final CountDownLatch firstStalls = new CountDownLatch(1);
    private final CountDownLatch secondStalls = new CountDownLatch(1);
    private final AtomicInteger slowAnswers = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                lastRange = range;
                // Skipping the six characters of bytes= and the trailing dash, the header
                // bytes=4000- gives from 4000 and a 206 answer of 16000 bytes. Without the header,
                // the whole body goes out with status 200.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(body, from, body.length - from);
                out.close();
            }
        });
        // each answer sends 4000 bytes, then waits before the rest, as a slow network does
        server.createContext("/slow.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // This path expects a Range header, so the test using it writes part of the file
                // first.
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                exchange.sendResponseHeaders(206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(body, from, 4000);
                out.flush();
                try {
                    (slowAnswers.getAndIncrement() == 0 ? firstStalls : secondStalls).await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                out.write(body, from + 4000, body.length - from - 4000);
                out.close();
            }
        });
        // A cached pool lets a stalled answer block one thread while a later request is still
        // served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releasing both latches frees any handler still stalled. Cancelling every record the
        // singleton lists keeps one test's downloads out of the next test's queries.
        firstStalls.countDown();
        secondStalls.countDown();
        server.stop(0);
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            DownloadManager.getInstance().cancel(info.getId());
        }
    }

    public static ContentValues values(String url, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return values;
    }

    static DownloadInfo awaitFinished(long id) throws InterruptedException {
        // Polls every 20 ms, up to 500 times (about 10 seconds), and returns the first record that
        // is neither pending nor downloading.
        for (int i = 0; i < 500; i++) {
            DownloadInfo info = DownloadManager.getInstance().queryDownloads(new long[]{id}, null, null).get(0);
            if (info.getStatus() != Downloads.Impl.STATUS_PENDING && !Downloads.Impl.isDownloading(info.getStatus())) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("download " + id + " did not finish");
    }

    @Test
    public void startDownloadsTheFileIntoTheCacheDirectory() throws Exception {
        long id = DownloadManager.getInstance().start(values(base + "/app.apk", "full.apk"));

        DownloadInfo info = awaitFinished(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(new File(context.getCacheDir(), "full.apk").getPath(), info.getFileName());
        assertArrayEquals(body, Files.readAllBytes(new File(info.getFileName()).toPath()));
        assertEquals(1, DownloadManager.getInstance().queryDownloads(null, new String[]{base + "/app.apk"}, null).size());
    }

    @Test
    public void aPartlyDownloadedFileIsContinuedWithARangeRequest() throws Exception {
        File partial = new File(RuntimeEnvironment.getApplication().getCacheDir(), "partial.apk");
        // With 4000 bytes already on disk, the manager must ask for bytes=4000- and append only
        // the rest.
        FileOutputStream out = new FileOutputStream(partial);
        out.write(body, 0, 4000);
        out.close();

        DownloadInfo info = awaitFinished(DownloadManager.getInstance().start(values(base + "/app.apk", "partial.apk")));

        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        assertEquals("bytes=4000-", lastRange);
        assertArrayEquals(body, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void failedDownloadsEndInAnErrorStatusAndCanBeResumed() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        // A null URI and empty values are both refused with -1.
        assertEquals(-1, manager.start(values(null, "none.apk")));
        assertEquals(-1, manager.start(new ContentValues()));

        // The server has no context for this path, so it answers 404, and the record keeps that
        // HTTP code as its status.
        DownloadInfo missing = awaitFinished(manager.start(values(base + "/missing.apk", "missing.apk")));
        assertEquals(404, missing.getStatus());

        // Binding port 0 and then closing the socket leaves a loopback port with nothing
        // listening, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        DownloadInfo refused = awaitFinished(manager.start(values("http://127.0.0.1:" + closedPort + "/app.apk", "refused.apk")));
        assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, refused.getStatus());
        assertTrue(Downloads.Impl.isStatusError(refused.getStatus()));

        manager.resume(refused.getId());
        assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, awaitFinished(refused.getId()).getStatus());
        manager.cancel(refused.getId());
        // After the cancel only the 404 record remains, which also relies on teardown having
        // cancelled earlier tests' downloads.
        assertEquals(Arrays.asList(missing), manager.queryDownloads(null, null, null));
    }

    /**
     * Waits up to about 10 seconds and returns either way, leaving the real checks to later
     * assertions.
     */
    private static void awaitLength(File file, long length) throws InterruptedException {
        for (int i = 0; i < 500 && file.length() < length; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aDownloadPausedAndResumedDuringAStalledReadIsWrittenOnce() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.apk");
        FileOutputStream out = new FileOutputStream(file);
        // With 2000 bytes present, the first request starts at 2000, and its 4000 bytes before the
        // stall bring the file to 6000.
        out.write(body, 0, 2000);
        out.close();
        long id = manager.start(values(base + "/slow.apk", "slow.apk"));
        awaitLength(file, 6000);

        // Pausing and resuming while the first answer is stalled starts a second request from
        // 6000. Its first 4000 bytes bring the file to 10000.
        manager.pause(id);
        manager.resume(id);
        awaitLength(file, 10000);
        // Releasing the first answer lets the old connection send its remaining bytes, and the 300
        // ms sleep gives it time to do so. The byte-for-byte check then shows that none of those
        // bytes reached the file.
        firstStalls.countDown();
        Thread.sleep(300);
        secondStalls.countDown();

        assertEquals(Downloads.Impl.STATUS_SUCCESS, awaitFinished(id).getStatus());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
