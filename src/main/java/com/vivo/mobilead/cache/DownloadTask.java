/*
 * Tracks one ad app from download to install and keeps its InstallButton views' text in step.
 * Download status callbacks come in through downloadListener and drive status. A success with a
 * matching file size leads to startInstall, which launches the system installer and then waits on
 * InstallMonitor or a 15-minute timeout. A size mismatch cancels, deletes the file and retries
 * after 15 seconds, giving up on the fifth attempt. Two fields carry shared state: status holds
 * the download status code (190 means not started), and state tracks install progress (0 idle, 1
 * installer launched, 2 installed).
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AutoInstallManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.view.InstallButton;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.IdUtil;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringDecoder3;

public class DownloadTask {

    private String downloadUrl;
    /**
     * May stay null when the constructor got a null model, so methods that read it check for null
     * first.
     */
    private AdItem adModel;
    private String packageName;
    private String fileName;
    private String title;
    /**
     * Set by startDownload, by each matching status callback and by the lookup in release; pause,
     * resume and cancel all act on whichever id is current.
     */
    private long downloadId;
    /**
     * A fresh id from IdUtil, sent with the download reports so they can be grouped per task.
     */
    private String trackingId;


    /**
     * A copy-on-write list, so the main-thread loops that set button text can run while other
     * threads add, remove or clear views.
     */
    private final CopyOnWriteArrayList<InstallButton> views = new CopyOnWriteArrayList<>();
    /**
     * Counts retry runs of timeoutTask; only cancelDownload resets it.
     */
    private final AtomicInteger refreshCount = new AtomicInteger(0);
    private int status = 190;

    /**
     * These four flags keep handleStatus from repeating the same action for one status;
     * updateState clears the last three on each new non-success status.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean startHandled = new AtomicBoolean(false);

    private int state = 0;
    /**
     * Passed as the reason to the resume and start reports; handleStatus replaces it with its
     * network argument.
     */
    private int pauseReason = 2;
    private int errorCode = 1;
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean cancelReported = false;


    public DownloadTask(AdItem adModel) {
        // With a null model, every field stays unset, including trackingId.
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdData adData = adModel.getAppInfo();
        if (adData != null) {
            this.downloadUrl = adData.getDownloadUrl();
            title = adData.getAppName();
            packageName = adData.getPackageName();
            fileName = adData.getFileName();
        }


        this.trackingId = IdUtil.newId();
    }

    /**
     * Runs 15 seconds after cancelWithStatus. Calls 1 to 4 start the download again; on the fifth
     * (i = 5) it gives up: sets the buttons' text, shows a toast, resets status to 190, cancels
     * and detaches all views.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            int i = refreshCount.incrementAndGet();
            if (i > 4) {
                ThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallButton view : views) {
                            view.setInstallText(StringDecoder.decode(new byte[]{}, 114));
                        }
                        showToast(packageName);
                    }
                });
                status = 190;
                cancelDownload();
                views.clear();
                InstallMonitor.getInstance().unregister(packageName);
            } else {
                postDownloadStart();
            }
        }
    };

    /**
     * Fires when no install callback has arrived within the timeout, and decides the result by
     * asking PackageUtil whether the package is now present.
     */
    private Runnable timeoutRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadUtil.cancelMainRunnable(timeoutRunnable);
            InstallMonitor.getInstance().removeListener(packageName);
            if (PackageUtil.isInstalled(ContextManager.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                markIdle();
            }

        }
    };

    private void scheduleTimeout() {
        // 900000 ms is 15 minutes.
        ThreadUtil.postMainDelayed(timeoutRunnable, 900000L);
    }

    private void markIdle() {
        // Back to idle; reports install result 0, then drops the views and the monitor
        // registration so later events no longer touch them.
        state = 0;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 51));
                }
            }
        });
        ErrorReporter.reportInstall(adModel, 0);
        views.clear();
        InstallMonitor.getInstance().unregister(packageName);
    }

    private void markInstalled() {
        // Reports install result 1 and deletes the cached file on the pool.
        state = 2;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 80));
                }
            }
        });
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                FileCache.deleteCache(fileName);
            }
        });
        ErrorReporter.reportInstall(adModel, 1);
        views.clear();
        InstallMonitor.getInstance().unregister(packageName);
    }

    /**
     * Called by InstallMonitor for this package; removing the pending timeout first stops it from
     * later reporting the install a second time.
     */
    private InstallMonitor.Listener statusListener = new InstallMonitor.Listener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;
            ThreadUtil.cancelMainRunnable(timeoutRunnable);
            markInstalled();
        }
    };

    // the download of this task's address: its id, status and progress
    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        // Callbacks for other URLs are ignored, as are canceled statuses, so a cancel issued by
        // this task does not overwrite its status.
        @Override
        public void onDownloadStatusChanged(DownloadInfo info, int newStatus) {
            if (info.getUri().equals(downloadUrl) && newStatus != Downloads.Impl.STATUS_CANCELED) {
                downloadId = info.getId();
                if (Downloads.Impl.isStatusSuccess(newStatus)) {
                    updateStatus(newStatus);
                } else {
                    updateState(newStatus);
                }
            }
        }

        @Override
        public void onDownloadProgress(DownloadInfo info, long currentBytes, long totalBytes) {
            if (info.getUri().equals(downloadUrl)) {
                updateProgress(currentBytes, totalBytes);
            }
        }
    };

    /**
     * Handles two cases. With a complete file and nothing launched yet, it starts the install.
     * With the installer already launched, it stops waiting and settles the result at once.
     */
    public void checkInstallState() {
        if (isInstalled(status) && state == 0) {
            startInstall();
            return;
        }
        if (state == 1) {
            status = 190;
            ThreadUtil.cancelMainRunnable(timeoutRunnable);
            InstallMonitor.getInstance().removeListener(packageName);
            if (PackageUtil.isInstalled(ContextManager.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    }

    /**
     * True when a download may begin or go on: not started, paused, or finished.
     */
    public boolean canStart() {
        return status == 190 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * The status checks run in a fixed order. For example, status 190 is neither success, error,
     * pause nor downloading, so it returns 1. A success status returns 4, 6 or 7 for state 0, 1 or
     * 2. Any other case also returns 1.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (state == 2) {
                return 7;
            } else if (state == 1) {
                return 6;
            } else if (state == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 1;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    /**
     * Despite the name, this checks no installed package: it is true only when the cached file's
     * size equals the ad's declared size and the given status counts as success.
     */
    public boolean isInstalled(int status) {
        boolean supportApp = false;
        if (adModel != null && adModel.getAppInfo() != null) {
            supportApp = FileCache.isCacheSizeMatch(ContextManager.getInstance().getContext(), fileName, adModel.getAppInfo().getSize());
        }
        return supportApp && Downloads.Impl.isStatusSuccess(status);

    }

    /**
     * Chooses an action by the current status. Success installs, pause resumes, and downloading
     * pauses unless network is 9. Error only sets the buttons' text. Any other status, such as
     * 190, starts or resumes through release and keeps errorCode for reports.
     */
    public void handleStatus(int network, int errorCode) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successHandled.get()) {
                successHandled.set(true);
                startInstall();
                // Cleared right after installing, so this flag only guards the span of one call.
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                pauseReason = network;
                tryDownloadNext();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (network != 9 && !downloadingHandled.get()) {
                downloadingHandled.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 44));
                    }
                }
            });

        } else {
            if (!startHandled.get()) {
                startHandled.set(true);
                pauseReason = network;
                release();
                this.errorCode = errorCode;
            }
        }
    }

    public void tryDownloadNext() {
        // Skipped once the complete file is already in the cache.
        if (isInstalled(status)) {
            return;
        }
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });

        // Reported at once on the calling thread, before the pooled resume has run.
        ErrorReporter.reportDownloadResume(adModel, pauseReason, trackingId);
    }

    public void pauseDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void postDownloadStart() {
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    public void reportStart() {
        // Each report method sets its flag before sending and never clears it, so each event is
        // reported once per task.
        if (startReported) return;
        startReported = true;
        ErrorReporter.reportDownloadStart(adModel, pauseReason, errorCode, trackingId);
    }

    public void reportProgress(int code) {
        if (pauseReported) return;
        pauseReported = true;
        ErrorReporter.reportDownloadEvent(adModel, 0, code, trackingId);
    }

    public void reportCancel() {
        if (cancelReported) return;
        cancelReported = true;
        ErrorReporter.reportDownloadEvent(adModel, 1, -1, trackingId);
    }

    /**
     * Called for a success status. The file is checked against the declared size before status is
     * stored, so a bad file never leaves status at success.
     */
    public void updateStatus(int status) {
        if (adModel != null) {
            AdData adData = adModel.getAppInfo();
            if (adData != null) {
                if (!FileCache.isCacheSizeMatch(ContextManager.getInstance().getContext(), fileName, adData.getSize())) {
                    cancelWithStatus(495);//文件大小校验不一致
                    return;
                }
            }
        }
        FileCache.trimCache();
        this.status = status;
        // Install only starts here if auto-install is on; otherwise handleStatus or
        // checkInstallState starts it later.
        if (AutoInstallManager.getInstance().isEnabled()) {
            startInstall();
        }
        // Detaches the listener and resets the retry count once the download has ended.
        cancelDownload();
    }

    public boolean isInitialStatus() {
        return status == 190;
    }

    /**
     * Clears the handled flags so the next handleStatus call may act on the new status; 192 and
     * pause each set their own button text.
     */
    public void updateState(final int newStatus) {
        startHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);
        status = newStatus;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == 192) {
                    for (InstallButton view : views) {
                        view.setInstallText(StringDecoder3.decode(new byte[]{}, 223));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (InstallButton view : views) {
                        view.setInstallText(StringDecoder3.decode(new byte[]{}, 201));
                    }
                }
            }
        });
    }

    public void setStatusAndNotify(int status) {
        this.status = status;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 20));
                }
            }
        });
        ErrorReporter.reportStatusChange(adModel, trackingId);
    }

    /**
     * Looks up an existing download for this URL and file on the pool. A found id (not -1) is
     * resumed and shown as 192; otherwise a new download starts and an error toast appears.
     */
    public void release() {
        // Registered before the lookup so callbacks from the resumed download are caught.
        DownloadManager.getInstance().addDownloadListener(downloadListener);
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = FileCache.findDownloadId(downloadUrl, fileName);
                if (downloadId != -1) {
                    tryDownloadNext();
                    updateState(192);
                } else {
                    startDownload();
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(packageName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Setting state to 1 marks the installer as launched, which checkInstallState relies on. Any
     * exception ends the method silently, so steps after the one that threw, such as registering
     * the listener or the timeout, do not run.
     */
    public void startInstall() {
        try {
            status = 200;
            final String path = FileCache.getCachePath(ContextManager.getInstance().getContext(), fileName);
            ThreadUtil.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton view : views) {
                        view.setInstallText(StringDecoder3.decode(new byte[]{}, 191));
                    }
                }
            });
            ErrorReporter.reportInstallStart(adModel);
            ActivityTracker.getInstance().addPendingInstall(packageName);
            ActivityTracker.getInstance().registerPackageReceiver();
            state = 1;
            // On Android 7.0 and later, a plain file path cannot be handed to another app, so a
            // FileProvider URI is used there and the raw path only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(ContextManager.getInstance().getContext(), path);
            } else {
                openBrowser(ContextManager.getInstance().getContext(), path);
            }
            InstallMonitor.getInstance().register();
            InstallMonitor.getInstance().addListener(packageName, statusListener);
            scheduleTimeout();
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds a URI by prefixing the file path with a fixed string and opens it with a new task,
     * since the context may not be an activity.
     */
    private void openBrowser(Context context, String url) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 86));
        intent.setDataAndType(Uri.parse(StringDecoder3.decode(new byte[]{}, 53) + url), StringDecoder3.decode(new byte[]{}, 177));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null and duplicate views are ignored, so each button is updated once per change.
     */
    public void addView(InstallButton view) {
        if (view == null) {
            return;
        }
        boolean contain = views.contains(view);
        if (contain) {
            return;
        }
        views.add(view);
    }

    public void removeView(InstallButton view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * The cancel runs on the pool while the progress dialog is dismissed on the main thread; both
     * take the downloadId current when they run.
     */
    public void cancelDownload() {
        refreshCount.set(0);
        DownloadManager.getInstance().removeDownloadListener(downloadListener);
        ThreadUtil.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadProgressDialog.getInstance().dismiss();
            }
        });
    }

    private void startDownload() {
        // Registered before start so no early callback for this URL is missed.
        DownloadManager.getInstance().addDownloadListener(downloadListener);
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 5), downloadUrl);
            values.put(StringDecoder.decode(new byte[]{}, 231), StringDecoder3.decode(new byte[]{}, 12));
            values.put(StringDecoder3.decode(new byte[]{}, 19), FileCache.encodeFileName(fileName));
            values.put(StringDecoder3.decode(new byte[]{}, 194), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 189), fileName);
            // If building or starting throws, downloadId keeps its earlier value.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * For example, 250 of 1000 bytes shows 25, and 999 of 1000 shows 99, since the integer
     * division truncates.
     */
    public void updateProgress(final long bytesSoFar, final long totalBytes) {
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton view : views) {
                    String curText = view.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 8).equals(curText)) {
                        view.setInstallText(StringDecoder3.decode(new byte[]{}, 223));
                    }
                }
                // An unknown or zero total skips the dialog, which avoids dividing by zero.
                if (totalBytes <= 0) {
                    return;
                }
                long progress = bytesSoFar * 100 / totalBytes;
                DownloadProgressDialog.getInstance().showProgress(progress, title);
            }
        });
    }

    /**
     * Unlike cancelDownload, the cancel runs on the calling thread and the retry count is not
     * reset, so repeated size mismatches reach the fifth-try limit in timeoutTask.
     */
    public void cancelWithStatus(int status) {
        this.status = status;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 183));
                }
                DownloadProgressDialog.getInstance().dismiss();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        FileCache.deleteCache(fileName);
        ThreadUtil.executeWorkerDelayed(timeoutTask, 15000L);
    }

    //android7.0安装apk需要正确设置uri路径
    public void installApk(Context context, String path) {
        // The authority is this app's package name plus a fixed suffix; FileProvider throws
        // IllegalArgumentException if no matching provider is declared, and startInstall catches
        // it.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder3.decode(new byte[]{}, 236), new File(path));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 236));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the file through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 99));
        context.startActivity(intent);
    }

    public void showToast(String text) {
        Context context = ContextManager.getInstance().getContext();
        // Nothing is shown when the text is empty or no context is set.
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, text + StringDecoder.decode(new byte[]{}, 182), Toast.LENGTH_SHORT).show();
        }
    }

    public void showErrorToast(String text) {
        Context context = ContextManager.getInstance().getContext();
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, StringDecoder3.decode(new byte[]{}, 200) + text, Toast.LENGTH_SHORT).show();
        }
    }

    public void destroy() {
    }
}
