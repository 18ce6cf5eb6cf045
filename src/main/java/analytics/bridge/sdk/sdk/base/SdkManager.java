package analytics.bridge.sdk.sdk.base;

/**
 * Start time (wall clock, ms) of the analytics session.
 */
public final class SdkManager {
    private static final long START = System.currentTimeMillis();

    public static long primaryHosts() {
        return START;
    }
}
