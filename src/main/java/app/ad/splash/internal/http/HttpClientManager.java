/*
 * Process-wide OkHttp wrapper: getInstance lazily builds one client, and the request methods
 * return their results in ResponseInfo. get, post and postBytes run synchronously on the calling
 * thread, while enqueueGet runs on OkHttp's dispatcher and reports through
 * HttpHelper.RequestCallback. post reads the response body as a string and postBytes reads it as
 * bytes. postBody and postText go through post and postData goes through postBytes, each with its
 * own decoded media type.
 */
package app.ad.splash.internal.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ad.splash.internal.net.Logger;
import app.splash.splash.internal.internal.StringDecoder;
import app.splash.splash.internal.internal.TextDecoder;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    /**
     * The code placed in ResponseInfo when an asynchronous request fails without a response.
     */
    public static int errorCode = -1;
    public static HttpClientManager instance;
    public HttpConfig config;
    /**
     * Created in the static block, so it exists before the first getInstance call.
     */
    public static ReentrantLock lock;
    public OkHttpClient client;

    public HttpClientManager() {
        try {
            config = new HttpConfig();
            // Timeouts come from HttpConfig in seconds, and Proxy.NO_PROXY makes connections
            // direct, ignoring any system proxy.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            client = builder
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception ignored) {
        }
    }

    public static HttpClientManager getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists. The
        // second test inside the lock stops two threads that both saw null from building two
        // instances.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public ResponseInfo get(String url) {
        return get(url, null);
    }

    public ResponseInfo get(final String url, final Map<String, String> param) {
        // buildUrl adds the parameters; a null map leaves the url as given.
        final Request request = new Request.Builder().url(buildUrl(url, param)).get().build();
        final ResponseInfo info = new ResponseInfo();
        try {
            // execute blocks until the response arrives, and Android throws
            // NetworkOnMainThreadException if this runs on the main thread.
            final Response response = client.newCall(request).execute();
            info.setCode(response.code());
            info.setMessage(response.message());
            info.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public ResponseInfo post(String url, RequestBody body) {
        // The log line holds the RequestBody's toString, not its content.
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 140) + url + TextDecoder.decode(new byte[]{}, 182) + body.toString());
        final Request request = new Request.Builder().url(url).post(body).build();
        final ResponseInfo info = new ResponseInfo();
        try {
            final Response response = client.newCall(request).execute();
            info.setCode(response.code());
            info.setMessage(response.message());
            info.setBody(response.body().string());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return info;
    }

    public void enqueueGet(String url, Map<String, String> params, final HttpHelper.RequestCallback callback, String tag) {
        try {
            final Request request = new Request.Builder()
                    .url(buildUrl(url, params))
                    .tag(tag)
                    .get()
                    .build();

            // One ResponseInfo per request, filled by whichever callback fires.
            final ResponseInfo info = new ResponseInfo();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(getTag(), StringDecoder.decode(new byte[]{}, 139) + e.toString());
                    // Without a callback, the outcome is only logged.
                    if (callback != null) {
                        info.setCode(errorCode);
                        info.setMessage(e.getMessage());
                        callback.onResponse(info);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.d(getTag(), TextDecoder.decode(new byte[]{}, 188) + response.toString());
                    if (callback != null) {
                        info.setCode(response.code());
                        info.setMessage(response.message());
                        // string() reads and closes the body on OkHttp's callback thread before
                        // the callback receives info.
                        info.setBody(response.body().string());
                        callback.onResponse(info);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ResponseInfo postBytes(String url, RequestBody body) {
        Logger.d(TAG, TextDecoder.decode(new byte[]{}, 53) + url + TextDecoder.decode(new byte[]{}, 127) + body.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        final ResponseInfo info = new ResponseInfo();
        try {
            Response response = client.newCall(request).execute();
            info.setCode(response.code());
            info.setMessage(response.message());
            info.setBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return info;
    }

    public ResponseInfo postData(String url, byte[] byteArray) {
        return postBytes(url, RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 191)), byteArray));
    }

    public ResponseInfo postBody(String url, byte[] byteArray) {
        return post(url, RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 131)), byteArray));
    }

    public ResponseInfo postText(String url, String param) {
        return post(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 77)), param));
    }

    // Appends the given parameters to the base URL as a query string.
    public final String buildUrl(String baseUrl, Map<String, String> params) {
        // A null map returns baseUrl itself.
        if (params == null) {
            return baseUrl;
        } else {
            final StringBuilder builder = new StringBuilder(baseUrl);
            // flag stays true until the first entry has been appended with the first-parameter
            // separator.
            boolean flag = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // If the base URL already contains the decoded marker, no entry uses the first
                // separator and all are joined with the second one. Entries follow the map's
                // iteration order and are appended as given.
                if (flag && !baseUrl.contains(TextDecoder.decode(new byte[]{}, 183))) {
                    builder.append(StringDecoder.decode(new byte[]{}, 90));
                    builder.append(entry.getKey());
                    builder.append(TextDecoder.decode(new byte[]{}, 196));
                    builder.append(entry.getValue());
                    flag = false;
                    continue;
                }
                builder.append(StringDecoder.decode(new byte[]{}, 161));
                builder.append(entry.getKey());
                builder.append(StringDecoder.decode(new byte[]{}, 250));
                builder.append(entry.getValue());
            }
            return builder.toString();
        }
    }

    static {
        // Static initialisation of the lock that getInstance relies on.
        lock = new ReentrantLock();
    }
}
