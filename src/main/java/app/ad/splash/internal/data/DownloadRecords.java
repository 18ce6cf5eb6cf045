/*
 * Singleton front for ConfigStore that passes the download url as the group of every write.
 * getInstance initialises ConfigStore with the given context before returning the shared instance,
 * so every save made through it finds the store ready.
 */
package app.ad.splash.internal.data;

import android.content.Context;

import java.io.File;

/**
 * Record of each download, kept by its url (the group of config.ConfigStore): progress, file, entry.
 */
public final class DownloadRecords {

    private static final DownloadRecords INSTANCE = new DownloadRecords();

    public static DownloadRecords getInstance(Context context) {
        // Runs on each call; a repeat init only overwrites the stored application context.
        app.ad.splash.internal.config.ConfigStore.init(context);
        return INSTANCE;
    }

    public void saveProgress(int progress, String url) {
        // The int progress is widened and stored as a long under the key "progress".
        app.ad.splash.internal.config.ConfigStore.putLong("progress", url, progress);
    }

    public void saveFile(File file, String url) {
        app.ad.splash.internal.config.ConfigStore.putString("file", url, file.getPath());
    }

    public void saveEntry(String first, String second, String url, int firstNumber, int secondNumber) {
        // Four separate apply writes: the strings are stored as given and the numbers are widened
        // to long.
        app.ad.splash.internal.config.ConfigStore.putString("first", url, first);
        app.ad.splash.internal.config.ConfigStore.putString("second", url, second);
        app.ad.splash.internal.config.ConfigStore.putLong("firstNumber", url, firstNumber);
        app.ad.splash.internal.config.ConfigStore.putLong("secondNumber", url, secondNumber);
    }
}
