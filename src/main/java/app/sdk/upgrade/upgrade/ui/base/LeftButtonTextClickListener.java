/*
 * Handles a click on the update dialog's left button. It first reads the update URL and uses it as
 * the key to look up a stored name. The open type then decides what happens. Type 0 goes straight
 * to a download. Types 1 and 2 first try to open the host package in a brand app or open the URL,
 * and they download only if that attempt fails. Any other type does nothing.
 */
package app.sdk.upgrade.upgrade.ui.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devicebrand.util.DeviceInfo;

import app.ad.splash.internal.config.ConfigStore;
import app.ad.splash.internal.net.Logger;
import app.upgrade.upgrade.base.base.StringDecoder;
import app.upgrade.upgrade.base.base.StringSource;

public class LeftButtonTextClickListener implements View.OnClickListener{

    /**
     * These three views are not used directly here. They are passed to startDownload, which gets
     * them along with the position.
     */
    public final TextView button;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final int position;
    public final UpdateDialog.UpdateDialogRunnable runnable;

    public LeftButtonTextClickListener(UpdateDialog.UpdateDialogRunnable runnable,
                                TextView button,
                                TextView statusView,
                                ProgressBar progressBar,
                                int position){
        this.runnable = runnable;
        this.button = button;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = runnable.info.getUrl();
        // Falls back to an empty string when nothing is stored under this URL, so startDownload
        // never receives null from this lookup.
        String name = ConfigStore.getString(StringSource.decode(new byte[]{}, 224), url, "");
        switch (runnable.info.getOpenType()){
            // The empty body breaks out of the switch, so type 0 always starts the download.
            case 0: {

            } break;

            // 打开包名
            case 1: {
                Logger.log(
                        StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder.decode(new byte[]{}, 190)
                );
                String pkg = runnable.host.getPackageName();
                // Initialised with the host before openInBrandApp is called.
                DeviceInfo.init(runnable.host);
                // Returning on success skips the download. On failure, the break falls through to
                // startDownload.
                if(DeviceInfo.openInBrandApp(pkg)){
                    return;
                }
            } break;

            // 打开链接
            case 2: {
                Logger.log(
                        StringDecoder.decode(new byte[]{}, 241),
                        StringDecoder.decode(new byte[]{}, 222)
                );
                if(DeviceInfo.openUrl(runnable.info.getUrl())){
                    return;
                }
            } break;

            // 其他类型不处理
            default:
                // Unknown open types return here, so no download starts.
                return;
        }
        runnable.dialog.startDownload(
                runnable.host, name, runnable.info, button, statusView, progressBar, position
        );
    }
}
