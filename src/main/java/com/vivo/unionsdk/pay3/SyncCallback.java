/*
 * A single callback fired with no arguments when some piece of work finishes.
 */
package com.vivo.unionsdk.pay3;

public interface SyncCallback {
    void onFinished();
}
