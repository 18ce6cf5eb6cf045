/*
 * show hands an UpdateDialogRunnable to the host's UI thread, which builds the layout, wires the
 * two buttons to their click listeners and stores the Dialog in shown. startDownload keeps the
 * host, button, status text and bar in fields, subscribes this object to EventBus and enqueues a
 * one-time DownloadWorker. onDownloadEvent later reads those same fields, so it depends on
 * startDownload having run first. A state 2 or state 3 event unsubscribes, while any other state
 * only moves the bar.
 */
package app.sdk.upgrade.upgrade.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ad.splash.internal.AppHolder.DownloadEvent;
import app.ad.splash.internal.AppHolder.DownloadWorker;
import app.common.strings.internal.decoder.StringDecoder;
import app.common.strings.internal.decoder.StringDecoder2;

/**
 * The upgrade dialog: the update's text, a progress bar and two buttons; the left one updates
 * (store page, link or download here), the right one leaves the game.
 * The download runs in the download worker; its progress events on EventBus move the bar.
 */
public class UpdateDialog {

    public interface Callback {
        void onExit(String url);
    }

    public Callback callback;
    public Dialog shown;

    private Activity downloadHost;
    private TextView downloadButton;
    private TextView downloadStatus;
    private ProgressBar downloadProgress;

    public UpdateDialog(Callback callback) {
        this.callback = callback;
    }

    public void show(Activity host, UpdateInfo info, int position) {
        host.runOnUiThread(new UpdateDialogRunnable(this, host, info, position));
    }

    /** Downloads the update into the file the name gives (or update.apk), opening it when done. */
    public void startDownload(Activity host, String name, UpdateInfo info, TextView textView, TextView statusView,
                              ProgressBar progressBar, int position) {
        // An empty or null name falls back to update.apk in the app's files directory; any other
        // name is used as a path as given.
        File file = TextUtils.isEmpty(name) ? new File(host.getFilesDir(), "update.apk") : new File(name);
        downloadHost = host;
        downloadButton = textView;
        downloadStatus = statusView;
        downloadProgress = progressBar;
        // Stays disabled while the download runs, so a second tap cannot enqueue another download;
        // only a state 3 event turns it back on.
        textView.setEnabled(false);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The worker's input carries the update URL, the target file path, a true flag and the
        // dialog position.
        Data data = new Data.Builder()
                .putString(StringDecoder2.decode(new byte[]{}, 223), info.getUrl())
                .putString(StringDecoder.decode(new byte[]{}, 98), file.getPath())
                .putBoolean(StringDecoder.decode(new byte[]{}, 87), true)
                .putInt(StringDecoder.decode(new byte[]{}, 252), position)
                .build();
        WorkManager.getInstance(host).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data).build());
    }

    @Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        // Events may arrive off the main thread, so the view updates are posted to the host's UI
        // thread.
        downloadHost.runOnUiThread(() -> {
            // State 3 shows the error and re-enables the button for another try; state 2 fills the
            // bar and shows the file path; both stop listening.
            if (event.state == 3) {
                downloadStatus.setText(String.valueOf(event.error));
                downloadButton.setEnabled(true);
                EventBus.getDefault().unregister(this);
            } else if (event.state == 2) {
                downloadProgress.setProgress(100);
                downloadStatus.setText(event.path);
                EventBus.getDefault().unregister(this);
            } else {
                downloadProgress.setProgress(event.progress);
                // For example, progress 42 sets the bar to 42 of 100 and shows 42%.
                downloadStatus.setText(event.progress + "%");
            }
        });
    }

    /** Builds the dialog on the UI thread and wires its buttons. */
    public static class UpdateDialogRunnable implements Runnable {

        public final UpdateDialog dialog;
        public final Activity host;
        public final UpdateInfo info;
        public final int position;

        public UpdateDialogRunnable(UpdateDialog dialog, Activity host, UpdateInfo info, int position) {
            this.dialog = dialog;
            this.host = host;
            this.info = info;
            this.position = position;
        }

        @Override
        public void run() {
            LinearLayout content = new LinearLayout(host);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView message = new TextView(host);
            message.setText(info.message);
            TextView status = new TextView(host);
            // The horizontal style with a max of 100 makes setProgress show a percentage, matching
            // the event values.
            ProgressBar bar = new ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            Button update = new Button(host);
            update.setText(android.R.string.ok);
            Button exit = new Button(host);
            exit.setText(android.R.string.cancel);
            content.addView(message);
            content.addView(bar);
            content.addView(status);
            content.addView(update);
            content.addView(exit);
            // The listeners receive this runnable, through which they reach the dialog, host and
            // update info.
            update.setOnClickListener(new LeftButtonTextClickListener(this, update, status, bar, position));
            exit.setOnClickListener(new RightButtonClickListener(this, position));

            Dialog shown = new Dialog(host);
            // Back presses and outside taps don't close the dialog, so only the two buttons act on
            // it.
            shown.setCancelable(false);
            shown.setContentView(content);
            shown.show();
            dialog.shown = shown;
        }
    }
}
