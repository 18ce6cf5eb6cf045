package AppHolder.core.model.data.util;

/**
 * Log of the ad agents (ad events and messages), on the app's logger.
 */
public final class Logger {

    public static void logEvent(String tag, String message) {
        sdk.core.common.tools.util.Logger.info(tag, message);
    }

    public static void logMessage(String tag, String message) {
        sdk.core.common.tools.util.Logger.debug(tag, message);
    }
}
