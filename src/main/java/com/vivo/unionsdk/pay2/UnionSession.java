/*
 * Drives an SDK initialisation session through numbered states. start moves the session from its
 * initial state 1 to 2, then startStrategy picks a new or legacy PayStrategy based on mode and the
 * version code of a fixed package, and executes it. The strategy calls back onFinished with a
 * result code. updateState records each code, passes it to UnionSdkManager, shows a toast for
 * codes 3 and 4 except on the target manufacturer, and sends a report.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.check.ScanScheduler;
import com.vivo.unionsdk.pay3.WebPathFallback;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecoder3;

public class UnionSession implements PayStrategy.FinishListener, AssetCopier.Listener {
    private Context appContext;
    private String appId;
    private int mode;
    private PayStrategy strategy;
    private AssetCopier assetCopier;

    private boolean autoRetry = false;
    private boolean useNewFlow = false;
    /**
     * State 1 before start, 2 once start runs, 5 when startStrategy is called without autoUpdate,
     * otherwise the code passed to onFinished.
     */
    private int state = 1;

    public UnionSession(Context context, String appId, int mode, boolean autoRetry) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.mode = mode;
        this.autoRetry = autoRetry;
        // The session registers itself as the copier's listener.
        this.assetCopier = new AssetCopier(context, this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    private void updateState(int state) {
        // The new state is stored before UnionSdkManager is notified, so getState already returns
        // it during that call.
        this.state = state;
        UnionSdkManager.getInstance().onInitResult(this.state);
        if ((state == 3 || state == 4) &&
                !AppUtils.isTargetManufacturer()) {
            Toast toast = Toast.makeText(appContext,
                    ResourceText.getText(StringDecoder.decode(new byte[]{}, 58)), Toast.LENGTH_SHORT);
            toast.show();
        }
        // The report carries one fixed key/value pair plus the state as a decimal string, so state
        // 3 is sent as "3".
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(StringDecoder.decode(new byte[]{}, 195),
                StringDecoder3.decode(new byte[]{}, 35));
        String stateStr = String.valueOf(this.state);
        reportMap.put(StringDecoder3.decode(new byte[]{}, 118), stateStr);
        ReportHelper.putParams(reportMap, this.appContext, this.mode,
                this.appContext.getPackageName(), null);
    }

    /**
     * Sends the current state again without changing it, including the toast and the report.
     */
    public void reportStatus() {
        updateState(this.state);
    }

    public void start() {
        // Returns early while a start is in progress. Setting state 2 below does not go through
        // updateState, so nothing is notified or reported for it.
        if (state == 2) {
            LogUtils.warn(StringDecoder.decode(new byte[]{}, 203),
                    StringDecoder.decode(new byte[]{}, 120));
            return;
        }
        this.state = 2;
        startStrategy(true);
    }

    public void startStrategy(boolean autoUpdate) {
        String log = StringDecoder.decode(new byte[]{}, 120) + autoUpdate;
        LogUtils.info(StringDecoder3.decode(new byte[]{}, 106), log);
        // Without autoUpdate, no strategy runs and state 5 is reported.
        if (!autoUpdate) {
            updateState(5);
            return;
        }
        // An existing strategy is started before a new one replaces it below.
        if (strategy != null) {
            strategy.start();
        }
        // A negative version code always selects the legacy flow. For example, mode 0 at version 8
        // is legacy and at 9 is new; mode 2 at 599 is legacy and at 600 is new; mode 1 at version
        // 0 is new.
        int packageVersion = AppUtils.getVersionCode(appContext,
                StringDecoder3.decode(new byte[]{}, 178));
        // The newer flow needs a minimum installed version for modes 0 and 2
        if (packageVersion >= 0 && (mode != 0 || packageVersion >= 9) &&
                (mode != 2 || packageVersion >= 600)) {
            useNewFlow = true;
        } else {
            useNewFlow = false;
        }
        // When the host app has one fixed package name, versions below 600 are forced onto the
        // legacy flow whatever the mode.
        if (appContext.getPackageName().equals(
                StringDecoder.decode(new byte[]{}, 161)) && packageVersion < 600) {
            useNewFlow = false;
        }

        if (useNewFlow) {
            strategy = new GameServiceStrategy(appContext, appId, mode, packageVersion, this);
        } else {
            strategy = new LegacyStrategy(appContext, appId, mode, this);
        }
        // The scan is scheduled before the chosen strategy executes.
        ScanScheduler.scheduleScan(appContext);
        strategy.execute();
    }

    public PayStrategy getStrategy() {
        return strategy;
    }

    public String getAppId() {
        // The result comes from the asset copier's getPath, not from the appId field.
        return assetCopier.getPath();
    }

    public int getState() {
        return state;
    }

    @Override
    public void onFinished(int state) {
        if (state != 0) {
            strategy = null;
            WebPathFallback.getInstance().switchToWebPath();
        }
        updateState(state);
    }
}
