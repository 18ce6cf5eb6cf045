// Stand-in for the ad SDK's HTTP executor: sends each request to its URL on a background thread.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Priority is ignored here; the response exposes only the status code, read before the
     * connection is closed, and a failure goes to onException.
     */
    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    conn.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    final int status = conn.getResponseCode();
                    conn.disconnect();
                    if (callback != null) {
                        callback.onResponse(request, new Response() {
                            @Override
                            public int getStatusCode() {
                                return status;
                            }
                        });
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                }
            }
        });
    }
}
