/*
 * WorkManager worker that resumes an HTTP download into a local file and reports progress on
 * EventBus. startWork wraps startDownload in a future. startDownload reads the input Data and
 * calls download with a Callback: its onResponse completes the future with success, and its
 * onFailure completes it with the exception. download measures any existing partial file and
 * requests bytes from that offset; its enqueued OkHttp callback then appends the body, posts
 * DownloadEvent states and saves records through DownloadRecords. The fields file, offset,
 * progress and call are shared by download, that callback and onStopped, so one worker instance
 * carries one download.
 */
package app.ad.splash.internal.AppHolder;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.ad.splash.internal.data.DownloadRecords;
import app.ad.splash.internal.util.EventLog;
import app.ad.splash.internal.files.FileOpener;
import app.ad.splash.internal.net.Logger;
import app.common.strings.internal.decoder.StringDecoder;
import app.common.strings.internal.decoder.StringDecoder2;

public class DownloadWorker extends ListenableWorker {

    /**
     * Handle on the partial file. It is opened in download or lazily in the response callback, and
     * closed in the callback's finally block.
     */
    public RandomAccessFile file;

    public Call call;

    /**
     * Length of the existing partial file at the start, which is both the first byte requested and
     * where writing resumes.
     */
    public long offset;

    /**
     * Highest percent reported so far; a new progress event is posted only when the computed
     * percent exceeds it.
     */
    public int progress;

    public OkHttpClient client;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Completing the Completer resolves the future returned by startWork; the adapter uses the
     * returned callback object only as a debug tag.
     */
    private Object startDownload(CallbackToFutureAdapter.Completer<Result> completer) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };
        Data input = getInputData();
        String url = input.getString(StringDecoder2.decode(new byte[]{}, 223));
        String path = input.getString(StringDecoder.decode(new byte[]{}, 98));
        boolean save = input.getBoolean(StringDecoder.decode(new byte[]{}, 87), false);
        // Both numbers default to 1 and the id to -1 when the input lacks them; they pass
        // unchanged into the records and events.
        int firstNumber = input.getInt(StringDecoder.decode(new byte[]{}, 252), 1);
        int secondNumber = input.getInt(StringDecoder.decode(new byte[]{}, 132), 1);
        long id = input.getLong(StringDecoder2.decode(new byte[]{}, 111), -1L);
        // The open flag defaults to true, so a completed file is opened unless the input says
        // otherwise.
        download(url, path, id, input.getString(StringDecoder.decode(new byte[]{}, 144)), input.getString(StringDecoder.decode(new byte[]{}, 133)), save, input.getBoolean(StringDecoder.decode(new byte[]{}, 132), true), firstNumber, secondNumber, callback);
        return callback;
    }

    // Accessors used by the download callback.
    public static int getProgress(DownloadWorker worker) {
        return worker.progress;
    }

    public static long getOffset(DownloadWorker worker) {
        return worker.offset;
    }

    public static RandomAccessFile setFile(DownloadWorker worker, RandomAccessFile file) {
        worker.file = file;
        return file;
    }

    public static void saveProgressFor(DownloadWorker worker, int progress, String url, boolean save) {
        worker.saveProgress(progress, url, save);
    }

    public static void copyAndRegisterFor(DownloadWorker worker, String path, String url, boolean save, boolean open) {
        worker.copyAndRegister(path, url, save, open);
    }

    public static int setProgress(DownloadWorker worker, int progress) {
        worker.progress = progress;
        return progress;
    }

    public static void saveEntryFor(DownloadWorker worker, boolean save, String first, String second, int firstNumber, int secondNumber, String url) {
        worker.saveEntry(save, first, second, firstNumber, secondNumber, url);
    }

    public static RandomAccessFile getFile(DownloadWorker worker) {
        return worker.file;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        // Cancelling the call stops the request or the body read. Either way the failure path
        // posts state 3 and fails the future.
        super.onStopped();
        Logger.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 124));
        if (this.call != null) {
            this.call.cancel();
        }
    }

    /**
     * Writes only when save is true; the records in copyAndRegister and saveEntry follow the same
     * rule.
     */
    public final void saveProgress(int progress, String url, boolean save) {
        if (save) {
            DownloadRecords.getInstance(getApplicationContext()).saveProgress(progress, url);
        }
    }

    /**
     * Records the finished file, logs an event with the url and path, then opens the file with
     * FileOpener when open is true. The file itself stays at path.
     */
    public final void copyAndRegister(String path, String url, boolean save, boolean open) {
        File downloaded = new File(path);
        if (save) {
            DownloadRecords.getInstance(getApplicationContext()).saveFile(downloaded, url);
        }
        EventLog.log(StringDecoder2.decode(new byte[]{}, 209), url, path);
        if (open) {
            FileOpener.openFile(getApplicationContext(), downloaded);
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The worker's result is whatever the Callback passed to download reports.
        return CallbackToFutureAdapter.getFuture(this::startDownload);
    }

    public final void saveEntry(boolean save, String first, String second, int firstNumber, int secondNumber, String url) {
        if (save) {
            DownloadRecords.getInstance(getApplicationContext()).saveEntry(first, second, url, firstNumber, secondNumber);
        }
    }

    public void download(String url, String path, long id, String first, String second, boolean save, boolean open, int firstNumber, int secondNumber, Callback callback) {
        // The target file is path plus a decoded suffix. The same file is used for resuming and is
        // the path reported on completion.
        File localFile = new File(path + StringDecoder.decode(new byte[]{}, 116));
        String pathMessage = StringDecoder.decode(new byte[]{}, 108) + localFile.getPath();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 246), pathMessage);
        // An existing regular file means an earlier partial download, and its length becomes the
        // offset. For example, 40000 bytes already on disk give an offset of 40000, and the Range
        // header starts there.
        if (localFile.exists() && !localFile.isDirectory()) {
            try {
                this.file = new RandomAccessFile(localFile, StringDecoder2.decode(new byte[]{}, 182));
                this.offset = this.file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            // With no file yet, the download starts from byte 0 and the response callback creates
            // the file.
            this.offset = 0L;
        }
        String offsetMessage = StringDecoder.decode(new byte[]{}, 242) + this.offset;
        Logger.printDebug(StringDecoder.decode(new byte[]{}, 104), offsetMessage);
        this.client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // The Range header value is a decoded prefix, the offset, then a decoded suffix.
        String range = StringDecoder2.decode(new byte[]{}, 216) + this.offset + StringDecoder.decode(new byte[]{}, 45);
        Request request = requestBuilder.header(StringDecoder.decode(new byte[]{}, 143), range).build();
        // Kept in the call field so onStopped can cancel it.
        this.call = this.client.newCall(request);
        this.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call responseCall, Response response) {
                int code = response.code();
                String codeMessage = StringDecoder2.decode(new byte[]{}, 210) + code;
                Logger.debug(StringDecoder.decode(new byte[]{}, 155), codeMessage);
                // 206: partial content, the received bytes are appended to the local file.
                if (code == 206) {
                    byte[] buffer = new byte[2048];
                    InputStream input = null;
                    try {
                        long contentLength = response.body().contentLength();
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 253) + contentLength);
                        // The entry record is saved once per accepted response, before any bytes
                        // are written.
                        DownloadWorker.saveEntryFor(DownloadWorker.this, save, first, second, firstNumber, secondNumber, url);
                        float size = contentLength;
                        DownloadWorker.this.postEvent(new DownloadEvent(id, 0, 0, (int) (size * 1.0f / size * 100.0f)));
                        input = response.body().byteStream();
                        // Opens the file here only when download did not already open a partial
                        // one.
                        if (DownloadWorker.getFile(DownloadWorker.this) == null) {
                            DownloadWorker.setFile(DownloadWorker.this, new RandomAccessFile(localFile, StringDecoder2.decode(new byte[]{}, 59)));
                        }
                        long written = DownloadWorker.getOffset(DownloadWorker.this);
                        // total is the whole file size: the bytes still to come plus those already
                        // on disk. For example, offset 1000 and contentLength 3000 give total
                        // 4000; after 1000 more bytes, written is 2000 and percent is 50.
                        long total = contentLength + written;
                        // Seeking to the offset makes the writes land after the bytes already
                        // present.
                        DownloadWorker.getFile(DownloadWorker.this).seek(written);
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            written += read;
                            DownloadWorker.getFile(DownloadWorker.this).write(buffer, 0, read);
                            // Float division truncated to int, so 1999 of 4000 gives 49.
                            int percent = (int) (written * 1.0f / total * 100.0f);
                            // Limits persistence and events to one per whole-percent rise instead
                            // of one per buffer.
                            if (percent > DownloadWorker.getProgress(DownloadWorker.this)) {
                                DownloadWorker.setProgress(DownloadWorker.this, percent);
                                long position = DownloadWorker.getFile(DownloadWorker.this).getFilePointer();
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 116) + percent);
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 52) + position);
                                DownloadWorker.saveProgressFor(DownloadWorker.this, percent, url, save);
                                DownloadWorker.this.postEvent(new DownloadEvent(id, 1, percent, position));
                            }
                        }
                        // Once the stream ends, the file is recorded and optionally opened, then a
                        // state 2 event is posted, and only then is success reported.
                        DownloadWorker.copyAndRegisterFor(DownloadWorker.this, localFile.getPath(), url, save, open);
                        DownloadWorker.this.postEvent(new DownloadEvent(id, 2, localFile.getPath()));
                        callback.onResponse(responseCall, response);
                    } catch (IOException e) {
                        // Any IO error while reading or writing posts state 3 with the message and
                        // fails the future.
                        DownloadWorker.this.postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                        callback.onFailure(responseCall, e);
                    } finally {
                        // Releases the stream and the file handle on success and failure alike.
                        try {
                            if (input != null) {
                                input.close();
                            }
                            if (DownloadWorker.getFile(DownloadWorker.this) != null) {
                                DownloadWorker.getFile(DownloadWorker.this).close();
                            }
                        } catch (IOException e) {
                            // Errors while closing are ignored.
                        }
                    }
                } else {
                    // Any code other than 206, including 200, is treated as a failure, with the
                    // response message as the error.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyMessage = StringDecoder.decode(new byte[]{}, 96) + body.toString();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 72), bodyMessage);
                    }
                    IOException error = new IOException(response.message());
                    DownloadWorker.this.postEvent(new DownloadEvent(id, 3, (int) id, error.getMessage()));
                    callback.onFailure(responseCall, error);
                }
            }

            @Override
            public void onFailure(Call failedCall, IOException e) {
                // A transport failure or cancellation before a response arrives posts state 3,
                // then fails the future.
                DownloadWorker.this.postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                callback.onFailure(failedCall, e);
            }
        });
    }

    public void postEvent(DownloadEvent event) {
        // Posts on the default EventBus from the OkHttp callback thread; subscribers choose their
        // own delivery thread.
        EventBus.getDefault().post(event);
    }
}
