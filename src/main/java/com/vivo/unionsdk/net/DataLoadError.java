/*
 * Carries the outcome of a failed load for listeners; only status 0 sets a message, so for any
 * other status getMessage returns null.
 */
package com.vivo.unionsdk.net;

import encoded.strings.runtime.decode.support.StringDecoder3;

/**
 * load错误<br/>
 * CodeStatus为本地程序码<br/>
 */
public class DataLoadError {
    private boolean cancelled = false;
    private int code = -1;
    private String message;

    public DataLoadError(int codeStatus) {
        if (codeStatus == 0) {
            this.message = StringDecoder3.appContext(new byte[0], 91);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

}
