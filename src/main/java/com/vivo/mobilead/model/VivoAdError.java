/*
 * Immutable pair of an error message and a numeric code, set once in the constructor and only read
 * afterwards.
 */
package com.vivo.mobilead.model;

public class VivoAdError {

    private String msg;
    private int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
