package lib.core.common.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The ad library's settings, kept in the app's own preferences.
 */
public class ConfigManager {
    private static final String STORE = "ad_lib_config";
    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private SharedPreferences store() {
        return AppContextHolder.getInstance().getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return store().getString(key, null);
    }
}
