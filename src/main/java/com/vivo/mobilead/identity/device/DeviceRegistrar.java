/*
 * Reads a vendor identifier through BatteryInfoProvider on a new daemon thread and reports the
 * result to the listener on that same thread.
 */
package com.vivo.mobilead.identity.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.battery.vendor.BatteryInfoProvider;

/**
 * 在后台线程用本机厂商的标识读取器取 OAID，把结果交给监听者。
 */
public final class DeviceRegistrar {
    private DeviceRegistrar() {
    }

    public static void register(final Context context, final DeviceListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = new BatteryInfoProvider(context).getVendorId();
                    // A null or empty identifier is reported as a failure, so onSuccess only ever
                    // receives a non-empty string.
                    if (TextUtils.isEmpty(oaid)) {
                        listener.onFailure(new IllegalStateException("no oaid"));
                    } else {
                        listener.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    // An exception thrown by onSuccess itself also lands here and leads to an
                    // onFailure call.
                    listener.onFailure(e);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
