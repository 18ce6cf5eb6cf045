/*
 * Checked exception that keeps a numeric code and a message. The message is also passed to
 * Exception, so getMessage() and getMsg() return the same text.
 */
package com.vivo.mobilead.network;

public class RequestException extends Exception {

    private int code;
    private String msg;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
