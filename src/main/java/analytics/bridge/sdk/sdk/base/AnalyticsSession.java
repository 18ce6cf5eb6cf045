package analytics.bridge.sdk.sdk.base;

/**
 * Start time (wall clock, ms) of the analytics session.
 */
public final class AnalyticsSession {
    private static final long START = System.currentTimeMillis();

    public static long getStartTime() {
        return START;
    }
}
