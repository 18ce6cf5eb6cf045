package analytics.sdk.base.config.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters handed to the analytics core at run time (none by default).
 */
public class ParamStore {
    private static final ParamStore INSTANCE = new ParamStore();
    private final Map<String, String> values = new HashMap<>();

    public static ParamStore instance() {
        return INSTANCE;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
