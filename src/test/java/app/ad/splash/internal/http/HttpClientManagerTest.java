/*
 * Runs each test against a JDK HttpServer bound to a free loopback port. The server records the
 * method, path and body of the last request and answers "answer to" plus the method. Tests go
 * through HttpHelper's synchronous get and post, the manager's byte post, and its enqueued get
 * with a callback. The last test uses a port with nothing listening to check the error codes. The
 * server is created in serve and stopped in stop, so only the last recorded request is shared
 * within a test.
 */
package app.ad.splash.internal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private HttpServer server;
    private String base;
    /**
     * Atomic because the handler runs on the server's thread while the test reads the value on its
     * own thread.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Drains the whole request body into the record. For a GET the body stays empty, which
            // leaves the trailing space in "GET /city ".
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] answer = ("answer to " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            // The length comes from the byte array, so the client gets a Content-Length and reads
            // exactly that body.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getThroughTheClient() {
        ResponseInfo response = new HttpHelper().get(base + "/city");
        assertEquals(200, response.getCode());
        assertEquals("answer to GET", response.getBody());
        assertEquals("GET /city ", received.get());
    }

    @Test
    public void postThroughTheClient() {
        ResponseInfo response = new HttpHelper().post(base + "/report", "{\"a\":1}");
        assertEquals(200, response.getCode());
        assertEquals("answer to POST", response.getBody());
        assertEquals("POST /report {\"a\":1}", received.get());
    }

    @Test
    public void postBytesKeepsTheRawAnswer() {
        ResponseInfo response = HttpClientManager.getInstance().postData(base + "/bin", new byte[]{1, 2});
        // getBytes keeps the raw body; it is decoded here only so it can be compared.
        assertEquals("answer to POST", new String(response.getBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void enqueueGetCallsBackWithTheAnswer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ResponseInfo> result = new AtomicReference<>();
        HttpClientManager.getInstance().enqueueGet(base + "/async", null, response -> {
            result.set(response);
            done.countDown();
        }, "tag");
        // The callback runs on another thread, so the latch waits up to ten seconds. A false
        // return means the callback never ran, which fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("answer to GET", result.get().getBody());
    }

    @Test
    public void nothingListeningGivesTheErrorAnswers() throws Exception {
        int port;
        // Binding and then closing a socket yields a port that was free a moment ago and is no
        // longer listened on.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/";
        // Both synchronous helpers turn the refused connection into code 500 rather than throwing.
        assertEquals(500, new HttpHelper().get(closed).getCode());
        assertEquals(500, new HttpHelper().post(closed, "x").getCode());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ResponseInfo> result = new AtomicReference<>();
        HttpClientManager.getInstance().enqueueGet(closed, null, response -> {
            result.set(response);
            done.countDown();
        }, "tag");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The asynchronous path reports the failure with the manager's errorCode constant instead.
        assertEquals(HttpClientManager.errorCode, result.get().getCode());
    }
}
