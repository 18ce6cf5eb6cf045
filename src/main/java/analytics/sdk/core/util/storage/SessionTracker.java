package analytics.sdk.core.util.storage;

import android.os.SystemClock;

/**
 * Seconds played in this session: since the app's start, which starts the clock (the hub's applicationOnCreate).
 */
public class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private long start = SystemClock.elapsedRealtime();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        start = SystemClock.elapsedRealtime();
    }

    public int getCount() {
        return (int) ((SystemClock.elapsedRealtime() - start) / 1000);
    }
}
