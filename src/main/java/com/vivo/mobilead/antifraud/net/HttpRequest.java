/*
 * Posts a request body to a server URL read from a system property, with optional query parameters
 * appended, and reports the outcome to a ResponseCallback. send stores the mode and headers here,
 * puts the body and this request on the callback's RequestData and resets its retry count. resend
 * performs one POST, and the callback's onError may call resend again, so retries run recursively
 * on the calling thread. Non-200 replies, I/O failures and other exceptions map to the three
 * failure codes.
 */
package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.net.request.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 把设备信息 POST 给反作弊服务端（地址取自系统属性 vivo.antifraud.server），结果交给回调；
 * 回调在还能重试时用 resend() 再发一次。
 */
public final class HttpRequest {
    /** 失败码：未知错误、服务端 HTTP 错误、网络不通。 */
    public static final int CODE_UNKNOWN = 0;
    public static final int CODE_SERVER = 2;
    public static final int CODE_NETWORK = 4;

    private RequestParams params;
    private boolean isMd5;
    private Map<String, String> headers;

    public static String getServerUrl() {
        // Read on every attempt, so changing the property affects the next resend.
        return System.getProperty("vivo.antifraud.server", "http://127.0.0.1:8091/deviceid");
    }

    public HttpRequest setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    public void send(byte[] body, boolean isMd5, Map<String, String> headers, ResponseCallback<?> callback) {
        // isMd5 and headers live on this object and are reused by every resend, so a second send
        // replaces them.
        this.isMd5 = isMd5;
        this.headers = headers;
        callback.data.body = body;
        callback.data.request = this;
        callback.data.retryCount = 0;
        resend(callback);
    }

    public void resend(ResponseCallback<?> callback) {
        // Cleared at the start of each attempt, so the flag reflects only the latest attempt.
        callback.data.networkError = false;
        HttpURLConnection connection = null;
        try {
            String url = params == null ? getServerUrl() : params.appendTo(getServerUrl());
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The md5 mode travels as a parameter of the content type.
            connection.setRequestProperty("Content-Type", isMd5 ? "text/plain; md5=1" : "text/plain");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(callback.data.body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including other 2xx codes, counts as a server error,
                // and the status number becomes the error text.
                callback.onError(String.valueOf(code), CODE_SERVER);
                return;
            }
            callback.onSuccess(readAll(connection.getInputStream()));
        } catch (IOException e) {
            callback.data.networkError = true;
            callback.onError(e.toString(), CODE_NETWORK);
        } catch (Exception e) {
            callback.onError(e.toString(), CODE_UNKNOWN);
        } finally {
            // Runs after the callback returns. A retry started from onError closes its own
            // connection first, then this outer one is closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole body as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
