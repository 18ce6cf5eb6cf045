/*
 * Declares a one-method callback, onClose, taking no arguments and returning nothing.
 */
package com.ads.core.ad.event;

public interface AdCloseListener {
    void onClose();
}
