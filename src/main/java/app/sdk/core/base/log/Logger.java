package app.sdk.core.base.log;

import android.util.Log;

/**
 * Event log of the consent screen: one line per user step.
 */
public class Logger {

    public static void put(String event) {
        Log.i("Agreement", event);
    }
}
