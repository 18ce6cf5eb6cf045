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

    public RandomAccessFile file;

    public Call call;

    public long offset;

    public int progress;

    public OkHttpClient client;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private Object startDownload(CallbackToFutureAdapter.Completer<Result> completer) {
        Callback HttpClient = new Callback() {
            @Override
            public void onFailure(Call assetsCopied, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call assetsCopied, Response response) {
                completer.set(Result.success());
            }
        };
        Data HttpClient2 = getInputData();
        String loadCount = HttpClient2.getString(StringDecoder2.decode(new byte[]{}, 223));
        String initialized = HttpClient2.getString(StringDecoder.decode(new byte[]{}, 98));
        boolean entries = HttpClient2.getBoolean(StringDecoder.decode(new byte[]{}, 87), false);
        int client = HttpClient2.getInt(StringDecoder.decode(new byte[]{}, 252), 1);
        int call = HttpClient2.getInt(StringDecoder.decode(new byte[]{}, 132), 1);
        long assetsCopied = HttpClient2.getLong(StringDecoder2.decode(new byte[]{}, 111), -1L);
        download(loadCount, initialized, assetsCopied, HttpClient2.getString(StringDecoder.decode(new byte[]{}, 144)), HttpClient2.getString(StringDecoder.decode(new byte[]{}, 133)), entries, HttpClient2.getBoolean(StringDecoder.decode(new byte[]{}, 132), true), client, call, HttpClient);
        return HttpClient;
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
        super.onStopped();
        Logger.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 124));
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public final void saveProgress(int HttpClient, String assetsCopied, boolean client) {
        if (client) {
            DownloadRecords.getInstance(getApplicationContext()).saveProgress(HttpClient, assetsCopied);
        }
    }

    public final void copyAndRegister(String HttpClient, String assetsCopied, boolean client, boolean call) {
        File assetsCopied2 = new File(HttpClient);
        if (client) {
            DownloadRecords.getInstance(getApplicationContext()).saveFile(assetsCopied2, assetsCopied);
        }
        EventLog.log(StringDecoder2.decode(new byte[]{}, 209), assetsCopied, HttpClient);
        if (call) {
            FileOpener.openFile(getApplicationContext(), assetsCopied2);
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(this::startDownload);
    }

    public final void saveEntry(boolean HttpClient, String assetsCopied, String client, int call, int entries, String loadCount) {
        if (HttpClient) {
            DownloadRecords.getInstance(getApplicationContext()).saveEntry(assetsCopied, client, loadCount, call, entries);
        }
    }

    public void download(String HttpClient, String assetsCopied, long client, String call, String entries, boolean loadCount, boolean initialized, int client2, int call2, Callback entries2) {
        File loadCount2 = new File(assetsCopied + StringDecoder.decode(new byte[]{}, 116));
        String initialized2 = StringDecoder.decode(new byte[]{}, 108) + loadCount2.getPath();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 246), initialized2);
        if (loadCount2.exists() && !loadCount2.isDirectory()) {
            try {
                this.file = new RandomAccessFile(loadCount2, StringDecoder2.decode(new byte[]{}, 182));
                this.offset = this.file.length();
            } catch (FileNotFoundException client22) {
                entries2.onFailure(null, client22);
            } catch (IOException client222) {
                entries2.onFailure(null, client222);
            }
        } else {
            this.offset = 0L;
        }
        String loadCount3 = StringDecoder.decode(new byte[]{}, 242) + this.offset;
        Logger.printDebug(StringDecoder.decode(new byte[]{}, 104), loadCount3);
        this.client = new OkHttpClient();
        Request.Builder call22 = new Request.Builder().url(HttpClient);
        String client2222 = StringDecoder2.decode(new byte[]{}, 216) + this.offset + StringDecoder.decode(new byte[]{}, 45);
        Request HttpClient2 = call22.header(StringDecoder.decode(new byte[]{}, 143), client2222).build();
        this.call = this.client.newCall(HttpClient2);
        this.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call responseCall, Response response) {
                int code = response.code();
                String client2222 = StringDecoder2.decode(new byte[]{}, 210) + code;
                Logger.debug(StringDecoder.decode(new byte[]{}, 155), client2222);
                // 206: partial content, the received bytes are appended to the local file.
                if (code == 206) {
                    byte[] bytes2 = new byte[2048];
                    InputStream assetsCopied2 = null;
                    try {
                        long client222 = response.body().contentLength();
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 253) + client222);
                        DownloadWorker.saveEntryFor(DownloadWorker.this, loadCount, call, entries, client2, call2, HttpClient);
                        float size = client222;
                        DownloadWorker.this.postEvent(new DownloadEvent(client, 0, 0, (int) (size * 1.0f / size * 100.0f)));
                        assetsCopied2 = response.body().byteStream();
                        if (DownloadWorker.getFile(DownloadWorker.this) == null) {
                            DownloadWorker.setFile(DownloadWorker.this, new RandomAccessFile(loadCount2, StringDecoder2.decode(new byte[]{}, 59)));
                        }
                        long assetsCopied4 = DownloadWorker.getOffset(DownloadWorker.this);
                        long copyAndRegister = client222 + assetsCopied4;
                        DownloadWorker.getFile(DownloadWorker.this).seek(assetsCopied4);
                        int read;
                        while ((read = assetsCopied2.read(bytes2)) != -1) {
                            assetsCopied4 += read;
                            DownloadWorker.getFile(DownloadWorker.this).write(bytes2, 0, read);
                            int notifyDownloadUpdate = (int) (assetsCopied4 * 1.0f / copyAndRegister * 100.0f);
                            if (notifyDownloadUpdate > DownloadWorker.getProgress(DownloadWorker.this)) {
                                DownloadWorker.setProgress(DownloadWorker.this, notifyDownloadUpdate);
                                long initialized2 = DownloadWorker.getFile(DownloadWorker.this).getFilePointer();
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 116) + notifyDownloadUpdate);
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 52) + initialized2);
                                DownloadWorker.saveProgressFor(DownloadWorker.this, notifyDownloadUpdate, HttpClient, loadCount);
                                DownloadWorker.this.postEvent(new DownloadEvent(client, 1, notifyDownloadUpdate, initialized2));
                            }
                        }
                        DownloadWorker.copyAndRegisterFor(DownloadWorker.this, loadCount2.getPath(), HttpClient, loadCount, initialized);
                        DownloadWorker.this.postEvent(new DownloadEvent(client, 2, loadCount2.getPath()));
                        entries2.onResponse(responseCall, response);
                    } catch (IOException e) {
                        DownloadWorker.this.postEvent(new DownloadEvent(client, 3, (int) client, e.getMessage()));
                        entries2.onFailure(responseCall, e);
                    } finally {
                        try {
                            if (assetsCopied2 != null) {
                                assetsCopied2.close();
                            }
                            if (DownloadWorker.getFile(DownloadWorker.this) != null) {
                                DownloadWorker.getFile(DownloadWorker.this).close();
                            }
                        } catch (IOException e) {
                            // Errors while closing are ignored.
                        }
                    }
                } else {
                    ResponseBody entries222 = response.body();
                    if (entries222 != null) {
                        String assetsCopied5 = StringDecoder.decode(new byte[]{}, 96) + entries222.toString();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 72), assetsCopied5);
                    }
                    IOException httpClient = new IOException(response.message());
                    long bytesWritten2 = client;
                    DownloadWorker.this.postEvent(new DownloadEvent(bytesWritten2, 3, (int) bytesWritten2, httpClient.getMessage()));
                    entries2.onFailure(responseCall, httpClient);
                }
            }

            @Override
            public void onFailure(Call failedCall, IOException e) {
                long client2222 = client;
                DownloadWorker.this.postEvent(new DownloadEvent(client2222, 3, (int) client2222, e.getMessage()));
                entries2.onFailure(failedCall, e);
            }
        });
    }

    public void postEvent(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }
}
