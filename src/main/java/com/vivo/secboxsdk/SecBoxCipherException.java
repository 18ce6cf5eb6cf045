package com.vivo.secboxsdk;

/**
 * A query that cannot be encoded or parsed.
 */
public class SecBoxCipherException extends Exception {
    private final int code;

    public SecBoxCipherException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
