package app.ad.splash.internal.data;

import android.content.Context;

import java.io.File;

/**
 * Record of each download, kept by its url (the group of config.ConfigStore): progress, file, entry.
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance(Context context) {
        app.ad.splash.internal.config.ConfigStore.init(context);
        return INSTANCE;
    }

    public void pages(int progress, String url) {
        app.ad.splash.internal.config.ConfigStore.putLong("progress", url, progress);
    }

    public void loaded(File file, String url) {
        app.ad.splash.internal.config.ConfigStore.putString("file", url, file.getPath());
    }

    public void keys(String first, String second, String url, int firstNumber, int secondNumber) {
        app.ad.splash.internal.config.ConfigStore.putString("first", url, first);
        app.ad.splash.internal.config.ConfigStore.putString("second", url, second);
        app.ad.splash.internal.config.ConfigStore.putLong("firstNumber", url, firstNumber);
        app.ad.splash.internal.config.ConfigStore.putLong("secondNumber", url, secondNumber);
    }
}
