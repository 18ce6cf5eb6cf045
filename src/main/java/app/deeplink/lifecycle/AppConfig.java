package app.deeplink.lifecycle;

import java.util.HashMap;

/**
 * App config of the deeplink part: the parameters of the last deeplink, and the hide-ad flag (1 = hide).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private HashMap<String, String> deeplinkParams = new HashMap<>();
    private int hideAdFlag;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public HashMap<String, String> getDeeplinkParams() {
        return deeplinkParams;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
