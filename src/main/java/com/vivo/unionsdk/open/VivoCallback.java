/*
 * Receives a result tagged with a callback id, plus code and data strings.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String callbackId, String code, String data);
}
