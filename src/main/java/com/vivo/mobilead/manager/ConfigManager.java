/*
 * Lazily created singleton that exposes the SDK's SharedPreferences through PrefsProvider and an
 * umid string that starts out empty.
 */
package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

import com.vivo.ad.token.PrefsProvider;

/**
 * 广告 SDK 的配置：服务器下发的设置存于 SDK 的 SharedPreferences。
 */
public class ConfigManager {

    private static volatile ConfigManager instance;

    // the umid the server configured; empty until it does
    private String umid = "";

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and not cached: each call asks PrefsProvider again with ContextManager's current
     * context, which is null until ContextManager.init has received a non-null context.
     */
    public static SharedPreferences getSettings() {
        return PrefsProvider.getPreferences(ContextManager.getInstance().getContext());
    }

    public String getUmid() {
        return umid;
    }
}
