/*
 * Performs a resource pre-cache request. parseResponse measures the response body length, hands
 * the response stream to ResourceCache under the URL given at construction, and returns the length
 * wrapped in Length. Every parse runs under one class-wide lock, so only one response is measured
 * and stored at a time across all instances.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import protect.strings.runtime.codec.internal.StringDecoder;

/**
 * 资源预缓存
 *
 */
public class CacheRequest extends BaseRequest<CacheRequest.Length> {


    /**
     * Because it is static, every instance shares this lock; the empty array serves only as a
     * monitor.
     */
    private static byte[] LOCK = new byte[]{};

    private String cacheUrl;

    public CacheRequest(String url, LoadListener requestConfig) {
        super(1, url, requestConfig);
        // The URL is kept as the key under which storeFile saves the response body.
        cacheUrl = url;
    }

    @Override
    public Length parseResponse(NetworkResponse response) {
        synchronized (LOCK) {
            Length length = new Length();
            try {
                if (response != null) {
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // available() gives the bytes readable without blocking, which can be less
                        // than the full body; an IOException here leaves contentLength at 0.
                        length.contentLength = inputStream.available();
                    }
                }
            } catch (IOException e) {
            }

            try {
                // The header is consulted only when the stream gave 0. A non-numeric value makes
                // parseLong throw, which is swallowed and leaves 0.
                if (length.contentLength == 0 && response != null && response.headers != null && response.headers.containsKey(StringDecoder.timer(new byte[]{}, 12))) {
                    String len = response.headers.get(StringDecoder.timer(new byte[]{}, 29));
                    if (!TextUtils.isEmpty(len)) {
                        length.contentLength = Long.parseLong(len);
                    }
                }
            } catch (Exception e) {

            }

            // Storing runs after measuring, so available() sees the stream before storeFile
            // consumes it.
            if (response != null && response.inputStream != null) {
                ResourceCache.getInstance().storeFile(cacheUrl, response.inputStream);
            }

            return length;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Holds the measured size, which stays 0 when neither the stream nor the header gave a value.
     */
    public static class Length {

        public long contentLength;
    }
}
