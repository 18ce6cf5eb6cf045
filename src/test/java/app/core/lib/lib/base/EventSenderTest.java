/*
 * Checks EventSender against the recording analytics agent loaded through TestPlugins and against
 * a local HttpServer. It covers events with and without params, a GET fetch whose body comes back
 * through a callback, an empty answer when the port is closed, and a level that only rises.
 */
package app.core.lib.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hi.analytics.TestPlugins;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventSenderTest {

    @Before
    public void setUp() throws Exception {
        // The plugins are loaded into the hub before the recordings are cleared, so each test
        // starts with empty lists.
        TestPlugins.loadIntoHub();
        MobclickAgent.events.clear();
        MobclickAgent.params.clear();
    }

    @Test
    public void eventReachesTheAnalyticsHub() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", "story");
        EventSender.sendEvent("start_game", params);
        EventSender.sendEvent("tap");

        assertEquals("start_game", MobclickAgent.events.get(0));
        assertEquals("story", MobclickAgent.params.get(0).get("mode"));
        assertEquals("tap", MobclickAgent.events.get(1));
        // An event sent without params still carries a map, keyed by the event's own name.
        assertEquals("tap", MobclickAgent.params.get(1).get("tap"));
    }

    @Test
    public void fetchGetsTheBodyFromTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Capacity is one, so a second request would make add throw IllegalStateException inside
        // the handler.
        final BlockingQueue<String> methods = new ArrayBlockingQueue<>(1);
        server.createContext("/time", exchange -> {
            methods.add(exchange.getRequestMethod());
            byte[] body = "1700000000".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
            EventSender.fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/time", results::add);

            // poll waits up to ten seconds and returns null on timeout, which fails the equality.
            assertEquals("1700000000", results.poll(10, TimeUnit.SECONDS));
            assertEquals("GET", methods.poll(1, TimeUnit.SECONDS));
        } finally {
            // The server is stopped in finally, so a failing assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void fetchAnswersEmptyWhenNothingListens() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        EventSender.fetch("http://127.0.0.1:" + port + "/time", results::add);

        // A refused connection still calls the callback, with an empty string.
        assertEquals("", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void levelIsTakenOnlyWhenItRises() {
        // level is static, so it is reset to -1 first. Then 2 is taken, and 1 is lower and
        // ignored.
        EventSender.level = -1;
        EventSender.setLevel(2);
        EventSender.setLevel(1);

        assertEquals(2, EventSender.level);
        // The start time must already be set by this point.
        assertTrue(EventSender.getStartTime() > 0);
    }
}
