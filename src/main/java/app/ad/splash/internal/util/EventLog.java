package app.ad.splash.internal.util;

import app.ad.splash.internal.net.Logger;

/**
 * Log of download events: event, url and file.
 */
public final class EventLog {

    public static void log(String event, String url, String path) {
        Logger.log("EventLog", event + " " + url + " -> " + path);
    }
}
