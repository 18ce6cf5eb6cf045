/*
 * Holds a deeplink attempt's outcome; DownloadUtil opens the landing page when success is false
 * and logs the error fields.
 */
package com.vivo.mobilead.util;

/**
 * deeplink 跳转的结果：成功与否，失败时的错误码与原因。
 */
public class DeepLinkResult {
    public boolean success;
    public int errorCode;
    public String errorMessage;

    public DeepLinkResult(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
