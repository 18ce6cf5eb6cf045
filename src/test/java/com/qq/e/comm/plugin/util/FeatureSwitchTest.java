/*
 * Drives FeatureSwitch.processAction against a local HTTP server and checks when a tracking URL
 * actually goes out. The server answers /config with the monitor config and records each URI after
 * answering it. With the switch value 0 nothing is requested. Once the setting holds the config
 * address, the first call only fetches /config. After waiting for the loaded state, the next call
 * sends the tracking URL, rewritten by the matching monitor entry.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeatureSwitchTest {
    /**
     * Two monitor entries, but only the second names the server's host and carries a signature,
     * with os enabled and mac disabled.
     */
    private static final String CONFIG = "{\"items\":["
            + "{\"domain\":\"other.example\",\"separator\":\"&\",\"equalizer\":\"=\",\"params\":[{\"kind\":\"os\",\"name\":\"x\",\"enabled\":true}]},"
            + "{\"domain\":\"127.0.0.1\",\"separator\":\"&\",\"equalizer\":\"=\",\"signature\":\"sig\",\"params\":["
            + "{\"kind\":\"os\",\"name\":\"os\",\"enabled\":true},{\"kind\":\"mac\",\"name\":\"mac\",\"enabled\":false}]}]}";
    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps the setting from leaking into later tests in the same JVM.
        System.clearProperty("qq.ad.settings");
        server.stop(0);
    }

    @Test
    public void trackingUrlIsSentWithTheMonitorsParametersOnlyWithTheSwitchOn() throws Exception {
        final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/config") ? CONFIG.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The URI is recorded after close, so a polled URI means the response was already
            // sent.
            requests.add(exchange.getRequestURI().toString());
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String target = base + "/imp?os=1&id=7&mac=2";

        // the settings' keys are hidden (empty here): one entry answers the switch and the monitor's config address
        System.setProperty("qq.ad.settings", "{\"\":0}");
        FeatureSwitch.processAction(target);
        // A 300 ms poll that gets nothing shows that switch value 0 suppresses the request.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));

        System.setProperty("qq.ad.settings", "{\"\":\"" + base + "/config\"}");
        FeatureSwitch.processAction(target);
        assertEquals("/config", requests.poll(5, TimeUnit.SECONDS));
        // Polls up to 100 times at 20 ms, about two seconds, until the static call returns
        // non-null, so the third call runs with the fetched config in place.
        for (int i = 0; i < 100 && com.tencent.ams.a.a.c.c.a() == null; i++) {
            Thread.sleep(20);
        }
        FeatureSwitch.processAction(target);
        String sent = requests.poll(5, TimeUnit.SECONDS);
        // The expected path orders parameters by name, blanks the enabled os, keeps the disabled
        // mac and appends a 40-hex-digit sig.
        assertTrue(sent, sent.matches("/imp\\?id=7&mac=2&os=&sig=[0-9a-f]{40}"));
    }
}
