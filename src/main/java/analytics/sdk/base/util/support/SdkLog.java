package analytics.sdk.base.util.support;

import sdk.core.common.tools.util.Logger;

/**
 * Log of the analytics core.
 */
public final class SdkLog {

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }
}
