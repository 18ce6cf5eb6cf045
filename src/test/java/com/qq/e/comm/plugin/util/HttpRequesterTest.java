/*
 * Tests ad exposure pings and HttpRequester GET calls against a local HTTP server that is started
 * before each test and stopped after it. The server records the method, URI and X-Ad header as one
 * line and answers 204 with no body. The ad helper builds a BaseAdInfo whose report flag and URL
 * are fixed.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    private HttpServer server;
    /**
     * The server's handler thread fills this queue, and the tests poll it with timeouts instead of
     * sleeping.
     */
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Ad"));
            // A length of -1 tells the server that no body follows, so the 204 goes out empty.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Overrides just the report flag and URL, so each test controls both.
     */
    static BaseAdInfo ad(final boolean report, final String url) {
        return new BaseAdInfo() {
            @Override
            public boolean shouldReportUrl() {
                return report;
            }

            @Override
            public String getReportUrl() {
                return url;
            }
        };
    }

    @Test
    public void exposureReportPingsTheAdUrlOnlyWhenAsked() throws Exception {
        // If the skipped ad were pinged, its line would turn up in one of the two polls below and
        // fail that check.
        AdReporter.reportAdInfo(ad(false, base + "/skip"));
        AdReporter.reportAdInfo(ad(true, base + "/exposure?id=3"));
        assertEquals("GET /exposure?id=3 null", requests.poll(5, TimeUnit.SECONDS));
        assertEquals(null, requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void headersAreSentAndFailuresReachTheCallback() throws Exception {
        final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                results.add(response.getStatusCode());
            }

            @Override
            public void onException(Exception e) {
                results.add(e);
            }
        };
        // This overload takes a boolean and a header map, and the header reaches the server as the
        // last field of the recorded line.
        HttpRequester.requestGet(base + "/h", true, Collections.singletonMap("X-Ad", "7"), callback);
        assertEquals("GET /h 7", requests.poll(5, TimeUnit.SECONDS));
        assertEquals(204, results.poll(5, TimeUnit.SECONDS));

        // With the server stopped, the next request cannot connect, so the callback gets an
        // Exception instead of a status.
        server.stop(0);
        HttpRequester.requestGet(base + "/gone", callback);
        Object failure = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(failure);
        assertTrue(failure instanceof Exception);

        // An empty URL reaches neither callback method within 300 ms.
        HttpRequester.requestGet("", callback);
        assertFalse(results.poll(300, TimeUnit.MILLISECONDS) != null);
    }
}
