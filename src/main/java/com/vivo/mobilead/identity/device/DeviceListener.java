/*
 * Callback that receives either an identifier string on success or the exception on failure.
 */
package com.vivo.mobilead.identity.device;

public interface DeviceListener {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
