// Stand-in for the vivo ad SDK's native-ad error: a code and a message.
package com.vivo.ad.model;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public AdError(int code, String msg, String requestId, String adId) {
        this(code, msg);
    }
}
