package analytics.sdk.sdk;

import java.util.HashMap;

/**
 * Listeners of the action counter.
 */
public final class Sources {

    /** Told of each registered action that happens, with its data. */
    public interface ConfigSource {
        void decode(String action, HashMap<String, String> data);
    }
}
