package com.vivo.mobilead.identity.observer;

import android.content.Context;

import com.vivo.mobilead.antifraud.battery.vendor.IdentifierReader;
import com.vivo.mobilead.antifraud.battery.vendor.ProviderIdReader;

/**
 * 系统标识服务的读取：OAID 经系统的 ContentProvider（ProviderIdReader）读取；
 * 读取器未就绪时状态为 "0"，取到 OAID 时为 "1"。
 */
public final class IdentifierHelper {
    private static final long timeoutMillis = 150;
    private static IdentifierReader reader;

    private IdentifierHelper() {
    }

    public static synchronized void init(Context context) {
        if (reader == null && context != null) {
            reader = new ProviderIdReader(context.getApplicationContext());
        }
    }

    public static synchronized String getOaid(Context context) {
        init(context);
        return reader == null ? "" : reader.getIdentifier(timeoutMillis);
    }

    // Stands for the system provider's VAID: no reader of the project reads it, so there is none, as on a device without it.
    public static String getVaid(Context context) {
        return "";
    }

    public static String getSupportState(Context context) {
        return getOaid(context).isEmpty() ? "0" : "1";
    }
}
