/*
 * Runs each network task's call() directly on the test thread and records which listener callbacks
 * it makes. The single Listener implements all three listener interfaces, appends one tag per
 * callback and keeps the last error code. That lets each test assert both the exact sequence of
 * callbacks and the code. The cases are ad-list and material requests that cannot be sent, and
 * preloading from the shared ResourceCache, with no URL, or from a port with no server.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdListTaskTest {

    /**
     * Each success callback adds its own tag ("result", "list", "model", "preloaded"); both onFail
     * forms add "fail" and store the code, so a second failure would overwrite the first code.
     */
    private static class Listener implements LoadListener, ModelListener, ResultListener {
        final List<String> calls = new ArrayList<>();
        int code;

        @Override
        public void onResult(Object result) {
            calls.add("result");
        }

        @Override
        public void onSuccess(List<AdItem> items) {
            calls.add("list");
        }

        @Override
        public void onSuccess(AdModel model) {
            calls.add("model");
        }

        @Override
        public void onSuccess() {
            calls.add("preloaded");
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("fail");
            this.code = code;
        }

        @Override
        public void onFail(AdError error) {
            calls.add("fail");
            this.code = error.getErrorCode();
        }
    }

    // The request method's name is a hidden string, so no request leaves the device: the error path runs.
    @Test
    public void anAdListRequestThatCannotBeSentReportsTheNetworkError() throws Exception {
        Listener listener = new Listener();
        // Only the listener matters to this test; the other constructor arguments are fixed values
        // that let the task be built.
        AdListTask task = new AdListTask("pos", "token", 1, 1, 2, 1, 0, null, new HashMap<String, String>(),
                listener, 0, -1, "trace", "com.ex.jddh.vivo", 0, 0);

        assertNull(task.call());
        // The one-element list shows that exactly one callback was made and that it was a failure.
        assertEquals(List.of("fail"), listener.calls);
        assertEquals(40216, listener.code);
    }

    @Test
    public void aMaterialRequestThatCannotBeSentReportsTheNetworkError() throws Exception {
        Listener listener = new Listener();

        assertNull(new AdModelTask("trace", listener).call());
        assertEquals(List.of("fail"), listener.calls);
        assertEquals(40216, listener.code);
    }

    @Test
    public void preloadingSucceedsForACachedResourceAndFailsWithoutAUrl() throws Exception {
        String url = "http://127.0.0.1/res/preload.bin";
        // The resource is stored in the shared ResourceCache first, so the preload finds it
        // already cached.
        assertTrue(ResourceCache.getInstance().putPrimary(url, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        Listener listener = new Listener();

        // call() returns 0 with a "preloaded" callback on success and 1 with a "fail" callback on
        // failure.
        assertEquals(0, (int) new PreloadTask("pos", url, listener).call());
        assertEquals(List.of("preloaded"), listener.calls);

        // A fresh Listener keeps the second task's callbacks apart from the first task's.
        listener = new Listener();
        // A null URL fails with its own code, 402122, unlike the 40216 of the network failures.
        assertEquals(1, (int) new PreloadTask("pos", null, listener).call());
        assertEquals(List.of("fail"), listener.calls);
        assertEquals(402122, listener.code);
    }

    @Test
    public void preloadingAnUnreachableResourceFailsAfterItsRetries() throws Exception {
        Listener listener = new Listener();

        // Port 9 on the loopback address is expected to have no server; after the retries the
        // failure is reported only once, with 40216.
        assertEquals(1, (int) new PreloadTask("pos", "http://127.0.0.1:9/res/none.bin", listener).call());
        assertEquals(List.of("fail"), listener.calls);
        assertEquals(40216, listener.code);
    }
}
