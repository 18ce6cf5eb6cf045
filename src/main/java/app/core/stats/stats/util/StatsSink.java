package app.core.stats.stats.util;

import java.util.Map;

import sdk.core.common.tools.util.Logger;

/**
 * Stats sink of the event monitor: writes each action (and its parameters) to the app's log.
 */
public final class StatsSink {

    public static void dispatch(String action, Map<String, String> params) {
        Logger.info("AppHolder", action + " " + params);
    }

    public static void log(String action) {
        Logger.info("AppHolder", action);
    }
}
