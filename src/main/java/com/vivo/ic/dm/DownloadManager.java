/*
 * Process-wide download manager that keeps tasks in memory in creation order and runs each one on
 * the shared thread pool. start needs init first; it places the task's file in the app cache dir
 * under its name hint and queues the task. pause, resume and cancel change the status under the
 * task's lock, and the worker checks that status and its own token before it writes each chunk, so
 * a change takes effect at the next read. A worker continues from the file's current length and
 * appends when the server answers 206.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadPoolManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载管理器单例；初始化之后网络探测才会运行。
 * 下载任务按创建顺序保存，文件下载到应用缓存目录，暂停后继续时从已下载的长度接着下载。
 * 每次状态变化和写入的进度都告诉登记的 DownloadListener（在下载线程或调用方线程上）。
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Application context, null until init; start returns -1 while it is null.
     */
    private volatile Context context;
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * LinkedHashMap keeps creation order for queryDownloads; it is not thread-safe, so every
     * access locks on the map.
     */
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while download threads are iterating
     * over them.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps a task id to the token of the worker that owns it; a worker whose token has been
     * replaced stops writing.
     */
    private final ConcurrentHashMap<Long, Object> workers = new ConcurrentHashMap<>();

    public interface DownloadListener {
        void onDownloadStatusChanged(DownloadInfo info, int status);

        void onDownloadProgress(DownloadInfo info, long currentBytes, long totalBytes);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the one passed in; a null argument leaves
            // an earlier context in place.
            this.context = context.getApplicationContext();
        }
    }

    public boolean isInit() {
        return context != null;
    }

    public void addDownloadListener(DownloadListener listener) {
        // A repeated registration is ignored, so each listener hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 新建下载任务并开始下载
     *
     * @return 下载ID；未初始化或缺少地址、文件名时返回 -1
     */
    public long start(ContentValues values) {
        // Read once into a local, so the check and the use below see the same value.
        Context context = this.context;
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (context == null || TextUtils.isEmpty(uri) || TextUtils.isEmpty(hint)) {
            return -1;
        }
        // The hint becomes the file name under the cache dir; for example, hint a.apk gives the
        // cache dir's a.apk.
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), uri, hint, new File(context.getCacheDir(), hint).getPath());
        synchronized (downloads) {
            downloads.put(info.getId(), info);
        }
        // The task is in the map before it is queued, so queries see it as pending at once.
        enqueue(info);
        return info.getId();
    }

    /**
     * 查询下载任务，按创建顺序返回；参数为 null 时不按该项筛选
     */
    public List<DownloadInfo> queryDownloads(long[] ids, String[] uris, int[] statuses) {
        // Filters combine: a task must match every non-null array. For example, ids {2, 5} with a
        // running-status filter returns task 5 only if it is running.
        List<DownloadInfo> result = new ArrayList<>();
        synchronized (downloads) {
            for (DownloadInfo info : downloads.values()) {
                if (ids != null && !contains(ids, info.getId())) {
                    continue;
                }
                // List.contains uses equals, so a null entry in uris matches a task whose URI is
                // null.
                if (uris != null && !Arrays.asList(uris).contains(info.getUri())) {
                    continue;
                }
                if (statuses != null && !contains(statuses, info.getStatus())) {
                    continue;
                }
                result.add(info);
            }
        }
        return result;
    }

    public void pause(long id) {
        DownloadInfo info = get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            // Only a task that is pending or passes isDownloading can be paused; the worker sees
            // the new status before its next write and returns without calling finish.
            if (info.status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isDownloading(info.status)) {
                setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
            }
        }
    }

    public void resume(long id) {
        DownloadInfo info = get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            // Only a task that isStatusPause or isStatusError accepts is resumed. It goes back to
            // pending and is queued again, and the new worker appends to the bytes already on
            // disk.
            if (!Downloads.Impl.isStatusPause(info.status) && !Downloads.Impl.isStatusError(info.status)) {
                return;
            }
            setStatus(info, Downloads.Impl.STATUS_PENDING);
        }
        enqueue(info);
    }

    /** 取消并移除下载任务；已下载的文件由调用方处理 */
    public void cancel(long id) {
        DownloadInfo info;
        synchronized (downloads) {
            // Removed from the map first, so later pause, resume and queries no longer find it;
            // any file already written stays on disk.
            info = downloads.remove(id);
        }
        if (info == null) {
            return;
        }
        synchronized (info) {
            setStatus(info, Downloads.Impl.STATUS_CANCELED);
        }
    }

    private DownloadInfo get(long id) {
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private void enqueue(final DownloadInfo info) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(DownloadInfo info) {
        // A new token for each run. If resume queues a new worker while this one is still reading,
        // the newer token replaces this one in workers, and this loop stops at its next chunk.
        Object token = new Object();
        synchronized (info) {
            // Only a pending task starts, so a task paused or cancelled before the pool ran it is
            // skipped, as is a duplicate entry in the queue.
            if (info.status != Downloads.Impl.STATUS_PENDING) {
                return;
            }
            workers.put(info.getId(), token);
            setStatus(info, Downloads.Impl.STATUS_RUNNING);
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(info.getFileName());
            // Bytes already on disk; File.length() is 0 when the file does not exist.
            long done = file.length();
            connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(info.getUri()), null, 2);
            if (done > 0) {
                // Asks for the rest of the file; with 4096 bytes on disk the header is
                // bytes=4096-.
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // Length of this response body, or -1 when it is unknown; for a 206 it covers only the
            // remaining part.
            long total = connection.getContentLengthLong();
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server is sending the whole file, so setting done to 0 makes the
                // stream below overwrite the file instead of appending.
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other code ends the task: a code that isStatusError accepts becomes the
                // status itself, and any other code becomes STATUS_UNHANDLED_HTTP_CODE.
                finish(info, Downloads.Impl.isStatusError(code) ? code : Downloads.Impl.STATUS_UNHANDLED_HTTP_CODE);
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                synchronized (info) {
                    // Checked under the task lock for every chunk, so pause, cancel or a newer
                    // worker takes effect before the next write; returning here skips finish and
                    // keeps the status that was set.
                    if (!Downloads.Impl.isDownloading(info.status) || workers.get(info.getId()) != token) {
                        return;
                    }
                    // Writing inside the lock means no status change can happen between the check
                    // and the write.
                    out.write(buffer, 0, read);
                }
                info.lastMod = System.currentTimeMillis();
                for (DownloadListener listener : listeners) {
                    // Current is the file's size, and total is the bytes already on disk plus this
                    // response's length. For example, 4096 on disk with a 6000-byte 206 gives
                    // 10096; an unknown length gives -1.
                    listener.onDownloadProgress(info, file.length(), total < 0 ? -1 : done + total);
                }
            }
            // Reached when the stream ends; finish records success only if the task is still
            // downloading.
            finish(info, Downloads.Impl.STATUS_SUCCESS);
        } catch (IOException | ClassCastException e) {
            finish(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            // The two-argument remove deletes the entry only if it still holds this worker's
            // token, so a superseded worker leaves the newer worker's token in place.
            workers.remove(info.getId(), token);
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 仍在下载时才写入结果，暂停或取消后不覆盖
    private void finish(DownloadInfo info, int status) {
        synchronized (info) {
            if (Downloads.Impl.isDownloading(info.status)) {
                setStatus(info, status);
            }
        }
    }

    /**
     * Every caller holds the task's lock, so listeners run on the calling thread while that lock
     * is held.
     */
    private void setStatus(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
        for (DownloadListener listener : listeners) {
            listener.onDownloadStatusChanged(info, status);
        }
    }

    /**
     * Linear scan used by the queryDownloads filters.
     */
    private static boolean contains(long[] values, long value) {
        for (long v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Close errors are swallowed, so cleanup in the finally block cannot replace the status the
     * download already set.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
