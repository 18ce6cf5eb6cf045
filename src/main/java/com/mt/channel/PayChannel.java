package com.mt.channel;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import com.devicebrand.util.DeviceInfo;

import sdk.core.pay.order.PayRequestHolder;

/**
 * Base of a pay channel: shows its pay option for a request and hands the result to its listener.
 * A channel is ready once it has the device id; it may be used where its package list is empty or
 * holds this app.
 */
public abstract class PayChannel {
    public interface ResultListener {
        void onResult(PayRequestHolder result);
    }

    protected final Set<String> packages = new HashSet<>();
    private ResultListener listener;
    private String deviceId;

    public abstract boolean tryShow(Context context);

    public abstract int getType();

    public abstract void showDialog(Activity activity, PayRequestHolder request);

    public abstract int getAdType();

    public abstract String getName();

    public boolean isReady() {
        return deviceId != null;
    }

    public boolean matchesBlockedList(Context context) {
        return packages.isEmpty() || packages.contains(context.getPackageName());
    }

    public void loadDeviceId() {
        deviceId = String.valueOf(DeviceInfo.getDeviceId());
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void dispatchResult(PayRequestHolder request) {
        if (listener != null) {
            listener.onResult(request);
        }
    }
}
