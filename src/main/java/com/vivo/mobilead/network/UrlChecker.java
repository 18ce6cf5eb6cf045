/*
 * Probes a URL and reports it reachable only if an HTTP request gets a 2xx or 3xx status back. The
 * outcome constant records which branch ran to its end, so the finally block can pick a log
 * message if releasing the connection throws. Any exception is logged and leads to false instead
 * of being passed on. The connection is disconnected on every path where one was opened.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder3;

public class UrlChecker extends Task {

    // Branch that ran to its end; selects the log text used if releasing the connection fails.
    private static final int OUTCOME_ABORTED = 0;
    private static final int OUTCOME_DONE = 1;
    private static final int OUTCOME_EOF = 2;
    private static final int OUTCOME_IO = 3;
    private static final int OUTCOME_FAILED = 4;

    /**
     * Checks whether the URL answers with a 2xx or 3xx status code.
     */
    public boolean isUrlReachable(String url) {
        Context context = ContextManager.getInstance().getContext();
        // A null context skips the restriction check, so the probe still runs; a restricted
        // network returns false before any connection is made.
        if (context != null && NetUtils.isRestricted(ContextManager.getInstance().getContext())) {
            return false;
        }

        HttpURLConnection httpURLConnection = null;
        boolean reachable = false;
        // Stays OUTCOME_ABORTED only if something that is not an Exception escapes the try block,
        // which sends the finally logging to the default branch.
        int outcome = OUTCOME_ABORTED;

        try {

            URL url1 = new URL(url);
            httpURLConnection = openConnection(url1);
            // Connecting and reading each allow up to ten seconds, so one probe can block its
            // thread for about twenty seconds in the worst case.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 220));
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 43), DeviceInfo.getInstance().getHeaderValue());
            int _code = httpURLConnection.getResponseCode();
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 102), StringDecoder3.decode(new byte[]{}, 30) + _code);
            // Both ends count: 200 and 399 give true, while 199, 404 or 500 give false.
            reachable = _code >= 200 && _code <= 399;
            // This is set only after the status is read, so a throw from getResponseCode leaves
            // the earlier outcome for the catch blocks to replace.
            outcome = OUTCOME_DONE;
        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 68), StringDecoder3.decode(new byte[]{}, 175), e);
            outcome = OUTCOME_EOF;
        } catch (IOException e) {
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 44), e);
            outcome = OUTCOME_IO;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 219), e);
            outcome = OUTCOME_FAILED;
        } finally {
            try {
                IoUtils.close(new Closeable[]{null});
                IoUtils.close(new Closeable[]{null});
                // The connection is still null when the URL constructor or openConnection threw.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                // A failure while releasing is only logged, and reachable is still returned
                // unchanged.
                switch (outcome) {
                    case OUTCOME_DONE:
                        LogUtil.error(StringDecoder3.decode(new byte[]{}, 227), StringDecoder3.decode(new byte[]{}, 81) + e);
                        break;
                    case OUTCOME_EOF:
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 52), StringDecoder3.decode(new byte[]{}, 103) + e);
                        break;
                    case OUTCOME_IO:
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 177), StringDecoder3.decode(new byte[]{}, 203) + e);
                        break;
                    case OUTCOME_FAILED:
                        LogUtil.error(StringDecoder3.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 226) + e);
                        break;
                    default:
                        LogUtil.error(StringDecoder3.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 48) + e);
                        break;
                }
            }
        }
        return reachable;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection urlConnection = url.openConnection();
        // A URL whose scheme does not give an HTTP connection makes this cast throw
        // ClassCastException, which the caller's generic catch turns into false.
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        if (connection instanceof HttpsURLConnection){
            // HTTPS connections get their SSL setup from HttpUtils here, before any request is
            // sent.
            HttpUtils.applySslContext((HttpsURLConnection) connection);
        }
        return connection;
    }
}
