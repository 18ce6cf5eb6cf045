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

import app.ad.splash.internal.data.ConfigStore;
import app.ad.splash.internal.util.EventLog;
import app.ad.splash.internal.files.FileOpener;
import app.ad.splash.internal.net.Logger;
import app.common.strings.internal.decoder.StringDecoder;
import app.common.strings.internal.decoder.StringDecoder2;

public class MessageEvent extends ListenableWorker {

    public RandomAccessFile loadCount;

    public Call call;

    public long entries;

    public int initialized;

    public OkHttpClient client;

    public MessageEvent(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private Object entries(CallbackToFutureAdapter.Completer<Result> completer) {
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
    public static int getInitialized(MessageEvent worker) {
        return worker.initialized;
    }

    public static long getEntries(MessageEvent worker) {
        return worker.entries;
    }

    public static RandomAccessFile setLoadCount(MessageEvent worker, RandomAccessFile file) {
        worker.loadCount = file;
        return file;
    }

    public static void pages(MessageEvent worker, int progress, String url, boolean save) {
        worker.loadCount(progress, url, save);
    }

    public static void priority(MessageEvent worker, String path, String url, boolean save, boolean open) {
        worker.copyAndRegister(path, url, save, open);
    }

    public static int ads(MessageEvent worker, int progress) {
        worker.initialized = progress;
        return progress;
    }

    public static void saveEntryFor(MessageEvent worker, boolean save, String first, String second, int firstNumber, int secondNumber, String url) {
        worker.saveEntry(save, first, second, firstNumber, secondNumber, url);
    }

    public static RandomAccessFile assetsCopied(MessageEvent worker) {
        return worker.loadCount;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        Logger.assetsCopied(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 124));
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public final void loadCount(int HttpClient, String assetsCopied, boolean client) {
        if (client) {
            ConfigStore.getInstance(getApplicationContext()).pages(HttpClient, assetsCopied);
        }
    }

    public final void copyAndRegister(String HttpClient, String assetsCopied, boolean client, boolean call) {
        File assetsCopied2 = new File(HttpClient);
        if (client) {
            ConfigStore.getInstance(getApplicationContext()).loaded(assetsCopied2, assetsCopied);
        }
        EventLog.log(StringDecoder2.decode(new byte[]{}, 209), assetsCopied, HttpClient);
        if (call) {
            FileOpener.openFile(getApplicationContext(), assetsCopied2);
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(this::entries);
    }

    public final void saveEntry(boolean HttpClient, String assetsCopied, String client, int call, int entries, String loadCount) {
        if (HttpClient) {
            ConfigStore.getInstance(getApplicationContext()).keys(assetsCopied, client, loadCount, call, entries);
        }
    }

    public void download(String HttpClient, String assetsCopied, long client, String call, String entries, boolean loadCount, boolean initialized, int client2, int call2, Callback entries2) {
        File loadCount2 = new File(assetsCopied + StringDecoder.decode(new byte[]{}, 116));
        String initialized2 = StringDecoder.decode(new byte[]{}, 108) + loadCount2.getPath();
        Logger.assetsCopied(StringDecoder2.decode(new byte[]{}, 246), initialized2);
        if (loadCount2.exists() && !loadCount2.isDirectory()) {
            try {
                this.loadCount = new RandomAccessFile(loadCount2, StringDecoder2.decode(new byte[]{}, 182));
                this.entries = this.loadCount.length();
            } catch (FileNotFoundException client22) {
                entries2.onFailure(null, client22);
            } catch (IOException client222) {
                entries2.onFailure(null, client222);
            }
        } else {
            this.entries = 0L;
        }
        String loadCount3 = StringDecoder.decode(new byte[]{}, 242) + this.entries;
        Logger.entries(StringDecoder.decode(new byte[]{}, 104), loadCount3);
        this.client = new OkHttpClient();
        Request.Builder call22 = new Request.Builder().url(HttpClient);
        String client2222 = StringDecoder2.decode(new byte[]{}, 216) + this.entries + StringDecoder.decode(new byte[]{}, 45);
        Request HttpClient2 = call22.header(StringDecoder.decode(new byte[]{}, 143), client2222).build();
        this.call = this.client.newCall(HttpClient2);
        this.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call responseCall, Response response) {
                int code = response.code();
                String client2222 = StringDecoder2.decode(new byte[]{}, 210) + code;
                Logger.assetsCopied(StringDecoder.decode(new byte[]{}, 155), client2222);
                // 206: partial content, the received bytes are appended to the local file.
                if (code == 206) {
                    byte[] bytes2 = new byte[2048];
                    InputStream assetsCopied2 = null;
                    try {
                        long client222 = response.body().contentLength();
                        Logger.assetsCopied(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 253) + client222);
                        MessageEvent.saveEntryFor(MessageEvent.this, loadCount, call, entries, client2, call2, HttpClient);
                        float size = client222;
                        MessageEvent.this.loaded(new AdInfo(client, 0, 0, (int) (size * 1.0f / size * 100.0f)));
                        assetsCopied2 = response.body().byteStream();
                        if (MessageEvent.assetsCopied(MessageEvent.this) == null) {
                            MessageEvent.setLoadCount(MessageEvent.this, new RandomAccessFile(loadCount2, StringDecoder2.decode(new byte[]{}, 59)));
                        }
                        long assetsCopied4 = MessageEvent.getEntries(MessageEvent.this);
                        long copyAndRegister = client222 + assetsCopied4;
                        MessageEvent.assetsCopied(MessageEvent.this).seek(assetsCopied4);
                        int read;
                        while ((read = assetsCopied2.read(bytes2)) != -1) {
                            assetsCopied4 += read;
                            MessageEvent.assetsCopied(MessageEvent.this).write(bytes2, 0, read);
                            int notifyDownloadUpdate = (int) (assetsCopied4 * 1.0f / copyAndRegister * 100.0f);
                            if (notifyDownloadUpdate > MessageEvent.getInitialized(MessageEvent.this)) {
                                MessageEvent.ads(MessageEvent.this, notifyDownloadUpdate);
                                long initialized2 = MessageEvent.assetsCopied(MessageEvent.this).getFilePointer();
                                Logger.assetsCopied(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 116) + notifyDownloadUpdate);
                                Logger.assetsCopied(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 52) + initialized2);
                                MessageEvent.pages(MessageEvent.this, notifyDownloadUpdate, HttpClient, loadCount);
                                MessageEvent.this.loaded(new AdInfo(client, 1, notifyDownloadUpdate, initialized2));
                            }
                        }
                        MessageEvent.priority(MessageEvent.this, loadCount2.getPath(), HttpClient, loadCount, initialized);
                        MessageEvent.this.loaded(new AdInfo(client, 2, loadCount2.getPath()));
                        entries2.onResponse(responseCall, response);
                    } catch (IOException e) {
                        MessageEvent.this.loaded(new AdInfo(client, 3, (int) client, e.getMessage()));
                        entries2.onFailure(responseCall, e);
                    } finally {
                        try {
                            if (assetsCopied2 != null) {
                                assetsCopied2.close();
                            }
                            if (MessageEvent.assetsCopied(MessageEvent.this) != null) {
                                MessageEvent.assetsCopied(MessageEvent.this).close();
                            }
                        } catch (IOException e) {
                            // Errors while closing are ignored.
                        }
                    }
                } else {
                    ResponseBody entries222 = response.body();
                    if (entries222 != null) {
                        String assetsCopied5 = StringDecoder.decode(new byte[]{}, 96) + entries222.toString();
                        Logger.assetsCopied(StringDecoder.decode(new byte[]{}, 72), assetsCopied5);
                    }
                    IOException httpClient = new IOException(response.message());
                    long bytesWritten2 = client;
                    MessageEvent.this.loaded(new AdInfo(bytesWritten2, 3, (int) bytesWritten2, httpClient.getMessage()));
                    entries2.onFailure(responseCall, httpClient);
                }
            }

            @Override
            public void onFailure(Call failedCall, IOException e) {
                long client2222 = client;
                MessageEvent.this.loaded(new AdInfo(client2222, 3, (int) client2222, e.getMessage()));
                entries2.onFailure(failedCall, e);
            }
        });
    }

    public void loaded(AdInfo adInfo) {
        EventBus.getDefault().post(adInfo);
    }
}
