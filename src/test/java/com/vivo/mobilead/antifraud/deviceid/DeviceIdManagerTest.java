/*
 * Exercises the device-id flow on a bare Application: parsing a server response, retrying a
 * failing request, mapping an unreachable server to an error code, encoding the id when no option
 * is set, and copying a stored id into a device-info sink. Setup clears the held id, initialises
 * the module and records every success and error callback in lists the tests read. Server tests
 * set the target address through a system property, which teardown clears as it stops the server.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.RequestParams;
import com.vivo.mobilead.antifraud.report.DeviceIdHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// without the app's start: its own server-id request hands its callback over on a thread of its own, at any time
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdManagerTest {
    private final List<String> ids = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        // Clearing the held id stops a value left by an earlier test from answering getDeviceId.
        DeviceIdHolder.deviceId = null;
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(), new VivoAntiFraud.VivoOption("app1", "key1", "ch", "1.0"));
        VivoAntiFraud.setServerIdCallback(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                ids.add(deviceId);
            }

            @Override
            public void onError(int errorCode) {
                errors.add(errorCode);
            }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("vivo.antifraud.server");
    }

    @Test
    public void serverIdIsStoredAndReadBack() throws Exception {
        DeviceIdManager manager = DeviceIdManager.getInstance();
        // A response whose inner object holds abc is accepted and reported once through onSuccess
        // before parseResponse returns.
        assertTrue(manager.parseResponse(new JSONObject("{\"\":{\"\":\"abc\"}}")));
        assertEquals(1, ids.size());
        assertEquals("abc", ids.get(0));

        // With the held id cleared, getDeviceId still returns abc, so the parse also stored the id
        // somewhere it can be read back from.
        DeviceIdHolder.deviceId = null;
        assertEquals("abc", VivoAntiFraud.getDeviceId());
    }

    @Test
    public void responseWithoutIdIsRefused() throws Exception {
        // An empty inner object and a missing one are both refused, with no callback and nothing
        // stored.
        assertFalse(DeviceIdManager.getInstance().parseResponse(new JSONObject("{\"\":{}}")));
        assertFalse(DeviceIdManager.getInstance().parseResponse(new JSONObject("{}")));
        assertTrue(ids.isEmpty());
        assertEquals("", DeviceIdCache.getInstance().getHashedValue());
    }

    @Test
    public void serverErrorIsRetriedThenReported() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the request body, then answers 500; a length of -1 sends no body.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("vivo.antifraud.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/id");

        send();

        // Three requests for one send mean two retries after the first failure, followed by a
        // single onError with -2.
        assertEquals(3, requests.get());
        assertEquals(1, errors.size());
        assertEquals(-2, (int) errors.get(0));
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        int port;
        // The port is taken and released, so the connection is refused and reported as -3.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("vivo.antifraud.server", "http://127.0.0.1:" + port + "/id");

        send();

        assertEquals(1, errors.size());
        assertEquals(-3, (int) errors.get(0));
    }

    @Test
    public void withoutOptionTheIdCarriesAnErrorReport() throws Exception {
        VivoAntiFraud.option = null;
        String id = DeviceIdManager.getInstance().getDeviceId();
        // The id is Base64 text of gzip-compressed JSON. The test passes only if decoding,
        // unzipping and parsing all succeed, since the JSONObject constructor throws otherwise.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(id, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        new JSONObject(out.toString("UTF-8"));
    }

    @Test
    public void theDeviceInfoCarriesTheStoredIdThoughTheStoresAfterTheCacheFileStoreAreUnset() throws Exception {
        // init stops at the cache-file store, whose directories are hidden (empty)
        DeviceIdCache.getInstance().storeValue("stored-7");
        DeviceInfoSink sink = new DeviceInfoSink();
        // fillInfo copies the stored value into the sink, where toJson returns it as hashedValue.
        DeviceIdCache.getInstance().fillInfo(sink);
        assertEquals("stored-7", sink.toJson().getString("hashedValue"));
        assertEquals("", sink.toJson().getString("multiDirValue"));
    }

    private void send() {
        // Uses the manager's own callback, so results reach the listeners registered in setUp. The
        // assertions after send rely on the request and its retries finishing within the call.
        DeviceIdManager.RequestState state = DeviceIdManager.getRequestState(DeviceIdManager.getInstance());
        new HttpRequest().setParams(RequestParams.create("key1", "ch", "1.0"))
                .send("{}".getBytes(), false, null, state.callback);
    }
}
