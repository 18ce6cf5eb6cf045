/*
 * Mutable holder for a reply's data, message and code. Subclasses such as RealNameInfoResult add
 * fields, so listeners check the subclass type before reading them.
 */
package com.vivo.unionsdk.net;

/**
 * A parsed server reply.
 */
public class DataResult {
    private Object data;
    private String message;
    /**
     * The code stays 0 until setCode is called.
     */
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
