/*
 * Runs one blocking HTTP call per request on a single shared OkHttpClient, so callers must stay
 * off Android's main thread.
 */
package app.core.lib.base.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous HTTP: a GET when the body is empty, else a POST of the body.
 */
public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public HttpResponse request(String url, String body) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // A null or empty body leaves the builder's default GET; any other body becomes a
            // plain-text UTF-8 POST.
            if (body != null && body.length() > 0) {
                builder.post(RequestBody.create(body, MediaType.parse("text/plain; charset=utf-8")));
            }
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                return new HttpResponse(response.code(), response.body() != null ? response.body().string() : "");
            }
        } catch (IOException | IllegalArgumentException e) {
            // Network failures and malformed URLs give code -1 with an empty body instead of
            // throwing.
            return new HttpResponse(-1, "");
        }
    }
}
