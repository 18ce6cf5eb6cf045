/*
 * Handles a click on the dialog's right button by exiting the app. It logs an analytics event with
 * the button position. It then notifies the optional callback with the update URL, finishes the
 * host and terminates the process.
 */
package app.sdk.upgrade.upgrade.ui.base;

import android.view.View;

import com.report.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.upgrade.upgrade.base.base.StringDecoder;
import app.upgrade.upgrade.base.base.StringSource;

public class RightButtonClickListener implements View.OnClickListener{

    public final int position;
    public final UpdateDialog.UpdateDialogRunnable runnable;

    public RightButtonClickListener(UpdateDialog.UpdateDialogRunnable runnable,
                             int position){
        this.runnable = runnable;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> params;
        // The forced and optional cases log different event names and parameter keys, but both
        // record the same position value.
        if(runnable.info.isForceUpdate()){
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 45), position);
            event = StringDecoder.decode(new byte[]{}, 195);
        }else{
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 39), position);
            event = StringSource.decode(new byte[]{}, 137);
        }
        AnalyticsReporter.logEventWithParams(event, params);

        // The callback may be unset. It must run before the exit below, since nothing runs after
        // System.exit.
        if(runnable.dialog.callback != null){
            runnable.dialog.callback.onExit(runnable.info.getUrl());
        }
        runnable.host.finish();
        System.exit(0);
    }
}
