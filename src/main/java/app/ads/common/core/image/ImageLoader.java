/*
 * One shared instance runs every load on a single worker thread, so downloads happen one at a time
 * in submission order. Each load opens an HttpURLConnection with 5-second timeouts and decodes the
 * stream with BitmapFactory. It then posts exactly one callback to the main-thread Handler:
 * onSuccess with the bitmap, or onFailure with a message.
 */
package app.ads.common.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image by URL on a background thread; answers on the main thread.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * A single thread means a slow download delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onFailure(String url, String error);

        void onSuccess(String url, Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String url, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // 5000 ms each for connecting and for reading.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Try-with-resources closes the stream, and finally disconnects even when
                    // decoding throws.
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    // decodeStream returns null for data it cannot decode, which is reported as a
                    // failure.
                    if (bitmap == null) {
                        error = "not an image";
                    }
                } catch (Exception e) {
                    // A bad URL, a timeout, or an HTTP error status raised by getInputStream all
                    // end here. A null message becomes "null".
                    error = String.valueOf(e.getMessage());
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final Bitmap result = bitmap;
                final String message = error;
                // The callback runs on the main thread, so it may touch views directly.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(url, result);
                        } else {
                            callback.onFailure(url, message);
                        }
                    }
                });
            }
        });
    }
}
