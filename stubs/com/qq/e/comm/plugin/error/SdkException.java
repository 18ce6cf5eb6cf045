// Stand-in for the ad SDK's error type.
package com.qq.e.comm.plugin.error;

public class SdkException extends Exception {
    private final int code;

    public SdkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
