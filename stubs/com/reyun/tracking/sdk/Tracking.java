// Stand-in for the install-tracking SDK: records what it is given, sends nothing, answers no attribution
// and no device id (empty).
package com.reyun.tracking.sdk;

import android.app.Application;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static final List<String> events = new ArrayList<>();
    public static IAttributionQueryListener attributionListener;
    public static String appKey;

    public static void initWithKeyAndChannelId(Application app, String key, String channelId) {
        // The channel id is dropped; only the key is kept.
        appKey = key;
    }

    public static String getDeviceId() {
        return "";
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static synchronized void setRegisterWithAccountID(String accountId) {
        events.add("register:" + accountId);
    }

    public static synchronized void setPayment(String transactionId, String paymentType, String currency, float amount) {
        events.add("payment:" + transactionId + ":" + amount);
    }

    public static synchronized void setEvent(String name, Map<String, String> params) {
        // The params map is not recorded, only the event name.
        events.add(name);
    }

    public static synchronized void exitSdk() {
        events.add("exit");
    }
}
