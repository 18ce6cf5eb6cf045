/*
 * Turns a Bucket of url, title and file name into a system download request and hands it to the
 * platform DownloadManager. enqueue returns the id the manager assigns.
 */
package sdk.lib.core.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands downloads to the system's download manager.
 */
public class DownloadQueue {

    private final Context context;
    private final DownloadManager manager;

    private DownloadQueue(Context context) {
        this.context = context;
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadQueue create(Context context) {
        // Keeps the application context, so a queue made from an Activity does not hold on to that
        // Activity.
        return new DownloadQueue(context.getApplicationContext());
    }

    public long enqueue(Bucket bucket) {
        // The Request constructor throws IllegalArgumentException for any scheme other than http
        // or https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bucket.url));
        request.setTitle(bucket.title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved under the app's external files Downloads folder, named by the bucket
        // id.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, bucket.id);
        return manager.enqueue(request);
    }

    public static class Bucket {
        final String url;
        String title;
        String id;

        public Bucket(String url) {
            this.url = url;
        }

        public Bucket setTitle(String title) {
            this.title = title;
            return this;
        }

        public Bucket setId(String id) {
            this.id = id;
            return this;
        }
    }
}
