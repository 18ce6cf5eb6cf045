/*
 * Sends one HTTP request described by a BaseRequest and turns a 200 response into a parsed result.
 * executeWithRetry calls execute up to a given number of times. execute checks the network and
 * cancel state, builds a form body for type 2, opens the connection through openConnection, writes
 * the body, then reads the response and hands it back to the request for parsing and delivery. The
 * request object is the only shared state: it supplies the URL, type, parameters, charset name and
 * cancel flags, and it receives the result.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class HttpExecutor extends Task {

    /**
     * Set once by the constructor; each call to execute reads it again, so a retry sees any
     * changes to its cancel state.
     */
    private BaseRequest request;

    public HttpExecutor(BaseRequest request) {
        this.request = request;
    }

    /**
     * Any RequestException from execute is logged and the next attempt starts at once, with no
     * delay. Other exceptions propagate on the first attempt. With retryCount 3 there are at most
     * three calls, with retries 0, 1 and 2. With retryCount 0 or less, execute is never called and
     * the final error is thrown immediately.
     */
    public Object executeWithRetry(int retryCount) throws RequestException {
        for (int retries = 0; retries < retryCount; retries++) {
            LogUtil.debug(StringDecoder3.appContext(new byte[]{}, 32),
                    StringDecoder3.appContext(new byte[]{}, 5) + retries);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder.appContext(new byte[]{}, 25),
                        StringDecoder.appContext(new byte[]{}, 225));
            }
        }
        throw new RequestException(
                40216, StringDecoder3.appContext(new byte[]{}, 103));
    }

    public Object execute() throws RequestException {
        // The network check is skipped when no context is registered, and the request is then
        // attempted anyway.
        if (ContextManager.getInstance().getContext() != null && NetUtils
                .isNetworkUnavailable(ContextManager.getInstance().getContext())) {
            throw new RequestException(
                    40216, StringDecoder3.appContext(new byte[]{}, 117));
        }
        String urlStr = request.getUrl();
        // A request that is cancelled but not yet finished fails with code 402127.
        // executeWithRetry still catches this like any other RequestException, so each remaining
        // attempt fails the same way.
        if (request.isCancelled() && !request.isFinished()) {
            throw new RequestException(402127, StringDecoder.appContext(new byte[]{}, 150));
        }
        LogUtil.debug(StringDecoder.appContext(new byte[]{}, 149), StringDecoder.appContext(new byte[]{}, 34) + urlStr + StringDecoder.appContext(new byte[]{}, 42));
        int method = this.request.getType();
        Uri.Builder uri = new Uri.Builder();

        // type 2 sends the parameters as a form-encoded body
        if (method == 2) {
            // The entries from getHeaders are sent as body fields, not as HTTP headers.
            Map<String, String> params = request.getHeaders();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            Set<Map.Entry<String, String>> ens = params.entrySet();
            for (Map.Entry<String, String> en : ens) {
                uri.appendQueryParameter(en.getKey(), en.getValue());
            }
        }
        // paramsStr is read only in the type-2 branch. For other types nothing is appended to the
        // builder.
        String paramsStr = uri.build().getEncodedQuery();
        LogUtil.debug(StringDecoder3.appContext(new byte[]{}, 38),
                StringDecoder3.appContext(new byte[]{}, 16) + urlStr);
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream outputStreamWriter = null;
        try {
            conn = openConnection(urlStr);
            // Connect and read each time out after 10000 ms, so one attempt can wait about 20
            // seconds in total.
            conn.setConnectTimeout(10000); // 设置连接超时为10秒
            conn.setReadTimeout(10000);
            if (method == 2) {
                conn.setDoOutput(true); // 允许输出流
                // The fixed length must be set before getOutputStream. The number of bytes written
                // must then match it, or the write fails.
                conn.setFixedLengthStreamingMode(paramsStr.getBytes().length);
                conn.setRequestMethod(StringDecoder.appContext(new byte[]{}, 188));
                outputStream = conn.getOutputStream();
                outputStreamWriter = new BufferedOutputStream(outputStream);
                // The bytes are encoded with the charset name returned by getRequestTag.
                outputStreamWriter.write(paramsStr.getBytes(this.request.getRequestTag()));
                outputStreamWriter.flush();
                outputStreamWriter.close();
                // Each stream is set to null right after it is closed, so the catch blocks below
                // do not close it a second time.
                outputStreamWriter = null;
                outputStream.close();
                outputStream = null;
            } else if (method == 1) {
                conn.setRequestMethod(StringDecoder3.appContext(new byte[]{}, 110));
            }
            // Reading the header fields makes the request happen, so the body must already be
            // written at this point.
            Map<String, String> headerMap = HttpUtils
                    .flattenParamMap(conn.getHeaderFields());
            LogUtil.debug(StringDecoder3.appContext(new byte[]{}, 237),
                    StringDecoder3.appContext(new byte[]{}, 78) + conn.getResponseCode());
            // Only status 200 counts as success. Any other code, 204 included, is logged and falls
            // through to the final 40216 error.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                Object result;
                try {
                    NetworkResponse response = new NetworkResponse(inputStream, headerMap);
                    // A RequestException from parsing or delivery is rethrown here. The outer
                    // catch that matches its type then handles it.
                    result = request.parseResponse(response);
                    // A null result is not delivered, but it is still returned to the caller.
                    if (result != null) {
                        request.deliverResult(result);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        LogUtil.error(StringDecoder3.appContext(new byte[]{}, 45), StringDecoder.appContext(new byte[]{}, 84) + ex);
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                return result;
            } else {
                LogUtil.debug(StringDecoder.appContext(new byte[]{}, 237), StringDecoder3.appContext(new byte[]{}, 142) + "false");
            }
        } catch (EOFException e) {
            // A stream that ends early is logged and cleaned up like any other I/O failure. The
            // connection itself is closed after the try, below.
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 237), StringDecoder.appContext(new byte[]{}, 231), e);
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.appContext(new byte[]{}, 199), StringDecoder3.appContext(new byte[]{}, 107) + ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 55), StringDecoder3.appContext(new byte[]{}, 204) + ex);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 17), StringDecoder.appContext(new byte[]{}, 125) + ex);
                }
            }
        } catch (IOException e) {
            // Only the streams are closed here; disconnecting is left to the common exit after the
            // try.
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 71), StringDecoder3.appContext(new byte[]{}, 11), e);
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 249), StringDecoder.appContext(new byte[]{}, 31) + ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 218), StringDecoder.appContext(new byte[]{}, 0) + ex);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.appContext(new byte[]{}, 42), StringDecoder3.appContext(new byte[]{}, 161) + ex);
                }
            }
        } catch (Exception e) {
            // Runtime failures, such as an unexpected null, are swallowed like I/O errors and end
            // in the same 40216 error.
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 208), StringDecoder.appContext(new byte[]{}, 145), e);
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.appContext(new byte[]{}, 93), StringDecoder.appContext(new byte[]{}, 237) + ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 24), StringDecoder3.appContext(new byte[]{}, 138) + ex);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 192), StringDecoder3.appContext(new byte[]{}, 152) + ex);
                }
            }
        } catch (Throwable t) {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.appContext(new byte[]{}, 156), StringDecoder3.appContext(new byte[]{}, 40) + ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.appContext(new byte[]{}, 17), StringDecoder3.appContext(new byte[]{}, 40) + ex);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder3.appContext(new byte[]{}, 55), StringDecoder.appContext(new byte[]{}, 49) + ex);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }
        // every failed attempt ends with the same error
        if (conn != null) {
            conn.disconnect();
        }
        throw new RequestException(40216, StringDecoder3.appContext(new byte[]{}, 164));
    }

    /**
     * Only HTTPS connections get the SSL setup. The returned connection is not yet connected, so
     * the timeouts and request method can still be set.
     */
    private HttpURLConnection openConnection(String urlStr) throws IOException {
        final URL url = new URL(urlStr);
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.applySslContext((HttpsURLConnection) conn);
        }
        return conn;
    }
}
