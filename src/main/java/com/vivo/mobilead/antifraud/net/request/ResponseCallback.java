/*
 * Base callback whose default onError resends through the stored request until maxRetry attempts
 * are used.
 */
package com.vivo.mobilead.antifraud.net.request;

import com.vivo.mobilead.antifraud.net.HttpRequest;

/**
 * 设备 id 请求的回调。onError 在还有重试次数时重发请求并返回 false；
 * 次数用完返回 true（调用方此时保存上报并通知失败）。
 */
public abstract class ResponseCallback<T> {
    public final RequestData data = new RequestData();
    private boolean enabled;
    private int queueId;

    public ResponseCallback(boolean enabled, int queueId) {
        this.enabled = enabled;
        this.queueId = queueId;
    }

    public abstract void onSuccess(String result);

    public boolean onError(String response, int responseCode) {
        // retryCount counts resends already made. With maxRetry 3, failures at counts 0 and 1
        // resend; at count 2, 2+1 is not below 3, so it returns true after three attempts in all.
        if (data.request != null && data.retryCount + 1 < data.maxRetry) {
            data.retryCount++;
            data.request.resend(this);
            return false;
        }
        return true;
    }

    /**
     * Filled by HttpRequest.send, and onError needs request set to retry.
     */
    public static final class RequestData {
        public byte[] body;
        public String tag;
        public int retryCount;
        public int maxRetry = 3;
        public boolean networkError;
        public HttpRequest request;
    }
}
