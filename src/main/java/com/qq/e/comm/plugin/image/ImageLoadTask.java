/*
 * Loads an image from a URL into an ImageView off the UI thread. It checks an in-memory bitmap
 * cache first, then a file on disk, and downloads into that file only if both miss. Results and
 * errors go to the listener on the UI thread. A bitmap is put on the view only if the view's tag
 * still matches the URL. A static per-URL lock map makes tasks for the same URL wait while one of
 * them downloads. Decoded bitmaps are held by soft references in a small LRU keyed by URL and
 * target size.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.ex.jddh.vivo.R;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.net.DownloadConfig;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.download.DownloadTask;
import com.qq.e.comm.plugin.util.X;
import com.qq.e.comm.plugin.util.ImageUtil;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.widget.ImageAwareView;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Maps a URL to the monitor of the task now downloading it. Entries are added with putIfAbsent
     * in run and removed once that attempt ends.
     */
    private static final ConcurrentHashMap<String, Object> LOCKS = new ConcurrentHashMap();
    /**
     * Shared by every download: one attempt with no retry, and 10-second connect and read
     * timeouts.
     */
    private static final DownloadConfig DOWNLOAD_CONFIG = new DownloadConfig.Builder()
            .setRetry(false)
            .setConnectTimeout(10000)
            .setReadTimeout(10000).build();
    // 缓存5条
    private static final LruCache<String, SoftReference<Bitmap>> BITMAP_CACHE = new LruCache(5);

    private final String url;
    private final WeakReference<ImageView> viewRef;
    private final ImageLoadListener listener;
    /**
     * Both the download destination and the source for decoding. Its name comes from the URL, so
     * tasks for the same URL share one file.
     */
    private final File cacheFile;
    /**
     * When true, the memory cache is never read and the file is never decoded. Success is reported
     * with an empty ImageResult.
     */
    private final boolean skipCache;

    public ImageLoadTask(String url, ImageView view, ImageLoadListener listener, boolean skipCache, Bitmap placeholderBitmap) {
        this.url = url;
        // Runs before the weak reference is taken. Tagging the view with the URL marks which load
        // currently owns it.
        setPlaceholderBitmap(view, placeholderBitmap);
        this.viewRef = new WeakReference(view);
        this.listener = listener;
        this.cacheFile = new File(X.k(), FileUtil.getFileName(url));
        this.skipCache = skipCache;

    }

    @Override
    public void run() {
        // If another task is downloading this URL, this waits up to five seconds, so the file may
        // exist by the time the checks below run.
        waitForLock();

        if (!skipCache) {
            //判断cache中是否存在
            Bitmap bitmapCache = getMemoryCache();
            if (bitmapCache != null) {
                notifySuccess(new ImageResult(bitmapCache), true);
                return;
            }
        }

        //判断文件是否存在
        if (cacheFile.exists() && loadFromFile(true)) {
            // A usable cached file was handled and a callback posted. Otherwise, a corrupt file
            // was deleted and this falls through to download again.
            return;
        }

        //不存在,下载
        Object lock = new Object();
        // The first task to register wins and its object becomes the shared lock. Later tasks
        // adopt the existing one instead.
        Object existing = LOCKS.putIfAbsent(url, lock);
        if (existing != null) {
            lock = existing;
        }
        synchronized (lock) {
            try {
                download();
                // Passing false makes a decode failure of a freshly downloaded file report error
                // 102 instead of silently deleting the file.
                loadFromFile(false);
            } catch (DownloadException e) {
                notifyError(e.getErrorCode(), e);
            } finally {
                // Removing the entry and notifying lets tasks blocked in waitForLock move on and
                // find the file.
                LOCKS.remove(url);
                lock.notifyAll();
            }
        }
    }

    /**
     * Returns the bitmap only while the soft reference is live and the bitmap is not recycled.
     * Otherwise it drops the key so a dead entry doesn't hold one of the five slots.
     */
    private Bitmap getMemoryCache() {
        String key = buildCacheKey();
        SoftReference<Bitmap> reference = BITMAP_CACHE.get(key);
        Bitmap bitmapCache = reference != null ? (Bitmap) reference.get() : null;
        if (bitmapCache != null && !bitmapCache.isRecycled()) {
            return bitmapCache;
        }

        BITMAP_CACHE.remove(key);
        return null;
    }

    /**
     * skipError true means the cached-file path: an undecodable file is deleted and false is
     * returned. False means the post-download path, where failure is reported. OutOfMemoryError
     * maps to 101 and other failures to 102. True means a callback was posted.
     */
    private boolean loadFromFile(boolean skipError) {
        if (skipCache) {
            notifySuccess(new ImageResult(), skipError);
        } else {
            try {
                ImageResult drawable = decodeCachedImage();
                if (drawable != null) {
                    notifySuccess(drawable, skipError);
                } else if (!skipError) {
                    notifyError(102, new Exception("DecodeFailed"));
                } else {
                    this.cacheFile.delete();
                    return false;
                }
            } catch (OutOfMemoryError error) {
                notifyError(101, new Exception(error));
            } catch (Exception error) {
                notifyError(102, new Exception("DecodeFailed"));
            }
        }

        return true;
    }

    /**
     * Example: url "img" with a computed size of 200x100 gives "img_200_100". The view may be null
     * after collection, and computeTargetSize gets zero defaults.
     */
    private String buildCacheKey() {
        ImageView view = viewRef.get();
        ImageUtil.DecodeSize size = ImageUtil.computeTargetSize(view, 0, 0);
        return url + "_" + size.getWidth() + "_" + size.getHeight();
    }

    /**
     * Posted to the UI thread. Nothing happens when no listener was given.
     */
    private void notifyError(final int errorCode, final Exception error) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(url, errorCode, error);
                }

            }
        });
    }

    private void setPlaceholderBitmap(ImageView view, Bitmap placeholder) {
        if (view != null) {
            Object tag = view.getTag(R.style.wo0);
            // Skips the placeholder when the view is already tagged with this URL, so loading the
            // same URL again doesn't replace the shown image.
            if (tag == null || !tag.equals(url)) {
                view.setImageBitmap(placeholder);
                view.setTag(R.style.wo0, url);
            }
        }
    }

    /**
     * reusing becomes the result's fromCache flag. It is true for memory-cache and existing-file
     * hits.
     */
    private void notifySuccess(final ImageResult drawable, final boolean reusing) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView view = viewRef.get();
                applyDrawable(view, drawable);

                if (listener != null) {
                    ImageLoadResult info = new ImageLoadResult.Builder()
                            .setMovie(drawable.getMovie())
                            .setBitmap(drawable.getBitmap())
                            .setFromCache(reusing)
                            .setFile(cacheFile)
                            .build();
                    listener.onLoaded(url, view, info);
                }

            }
        });
    }

    /**
     * FIT_XY is set whenever the view is alive. A movie goes only to an ImageAwareView. A bitmap
     * is applied only if the tag still equals this URL, so a view rebound to another URL is left
     * alone.
     */
    private void applyDrawable(ImageView view, ImageResult drawable) {
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (drawable.isMovie() && view instanceof ImageAwareView) {
                ((ImageAwareView) view).setMovie(drawable.getMovie());
            } else if (drawable.getBitmap() != null) {
                Object tag = view.getTag(R.style.wo0);
                if (tag != null && tag.equals(url)) {
                    view.setImageBitmap(drawable.getBitmap());
                }

            }
        }
    }

    // Waits while another task is downloading the same url
    private void waitForLock() {
        Object lock = LOCKS.get(url);
        if (lock != null) {
            synchronized (lock) {
                // Reads again after synchronizing, because the download may have finished and
                // removed the entry in between. Interruption just ends the wait.
                Object current = LOCKS.get(url);
                if (current != null) {
                    try {
                        current.wait(5000L);
                    } catch (InterruptedException ignored) {
                    }

                }
            }
        }
    }

    /**
     * The download happens while DownloadTask is constructed, since its result is checked right
     * away. Event 1402201 is reported on every attempt. On failure, event 1402202 is reported with
     * the error code and the method throws.
     */
    private void download() throws DownloadException {
        DownloadTask task = new DownloadTask(url, cacheFile, 1, DOWNLOAD_CONFIG);
        EventReporter.report(1402201, null);
        if (!task.isSuccess()) {
            ReportParams stringIntegerHashMap = new ReportParams();
            stringIntegerHashMap.put("", url);
            EventReporter.reportWithParams(1402202, null, task.getErrorCode(), stringIntegerHashMap);
            throw new DownloadException(task.getErrorCode(), task.getErrorMessage());
        }
    }

    /**
     * Tries an animated Movie first, then a bitmap sized for the view. Only bitmaps go into the
     * memory cache. Returns null when neither decodes.
     */
    private ImageResult decodeCachedImage() throws OutOfMemoryError {
        Movie movie = ImageUtil.decodeMovie(cacheFile);
        if (movie != null) {
            return new ImageResult(movie);
        } else {
            ImageView imageView = viewRef.get();
            Bitmap bitmap = ImageUtil.loadImageFile(cacheFile, imageView);
            if (bitmap != null) {
                BITMAP_CACHE.put(buildCacheKey(), new SoftReference(bitmap));
                return new ImageResult(bitmap);
            }
            return null;
        }
    }
}
