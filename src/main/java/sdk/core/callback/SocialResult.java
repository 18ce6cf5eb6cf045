package sdk.core.callback;

import java.util.HashMap;

/**
 * Result of a social plug-in request: a code (0 = done) and the named values it brings.
 */
public class SocialResult {
    private final int code;
    private final HashMap<String, String> data;

    public SocialResult(int code, HashMap<String, String> data) {
        this.code = code;
        this.data = data != null ? data : new HashMap<String, String>();
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    /** Copies the values into the map. */
    public void writeTo(HashMap<String, String> map) {
        map.putAll(data);
    }
}
