package analytics.sdk.core.util.storage;

import android.os.SystemClock;

/**
 * Seconds played in this session (since the session started).
 */
public class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private final long start = SystemClock.elapsedRealtime();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return (int) ((SystemClock.elapsedRealtime() - start) / 1000);
    }
}
