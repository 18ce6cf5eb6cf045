/*
 * Decides, for a pay or user-center request, whether to run it directly, hand it off to a separate
 * client app, or report failure, based on installed version codes, the device manufacturer check
 * and cached settings. The entry points startPayJump, startPayFlow and startPayWithCheck first
 * call resetState, then may record the activity, pay info, callback and a payType of 0, 1 or 2
 * before comparing version thresholds. Later callbacks from the client (handleResult,
 * onPayCallback, onResume) read that shared state to replay the request through startPay or report
 * it through notifyPayFailure. jumpPending and payPending block a second jump or pay request until
 * they are cleared, and resumePending defers startPay to the next onResume.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.PayRecordStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cache.SettingsCache;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import shield.runtime.strings.codec.impl.StringDecoder;
import shield.runtime.strings.codec.impl.TextDecoder;

public class PayFlowController {
    private final Context context;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Selects the branch in startPay: -1 means nothing to replay, 0 opens the user center, 1
     * starts a pay and 2 starts a pay with payResultCode.
     */
    private int payType = -1;
    /**
     * Set by startPayFlow; while true, a new startPayFlow returns true without doing anything.
     */
    private boolean payPending = false;
    /**
     * Only read for payType 2, where it is passed to startPayWithMode.
     */
    private int payResultCode = -1;
    /**
     * Set by startPayJump and cleared by notifyPayFailure for type 0 or by clearPending; while
     * true, startPayJump returns true immediately.
     */
    private boolean jumpPending = false;
    /**
     * Set when the client reports a cancel, so the next onResume replays the stored request.
     */
    private boolean resumePending = false;

    public PayFlowController(Context context) {
        // Keeps the application context rather than the caller's activity, for version lookups and
        // toasts that outlive a single screen.
        this.context = context.getApplicationContext();
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 is sent with no extra payload, addressed by the activity's package name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    private void startPay() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 154) + payType);
        // Without an activity nothing can be started, and the state is left as is because
        // resetState is skipped on this path.
        if (activity == null) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 69), TextDecoder.decode(new byte[]{}, 33));
            return;
        }
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().openUserCenter(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().startPay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().startPayWithMode(activity, payInfo, payCallback, payResultCode);
                break;
        }
        // Runs after any branch, including payType -1, so a replay happens at most once per
        // recorded request.
        resetState();
    }

    private void notifyPayFailure() {
        String uri;
        // Reports the failure to the caller in the form that matches the request: a login cancel
        // for type 0, a result of -1 for types 1 and 2, each followed by a short toast.
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().handleLoginCancel(TextDecoder.decode(new byte[]{}, 224));
                // Releases the guard that startPayJump set, so a later jump can start.
                jumpPending = false;
                uri = TextDecoder.decode(new byte[]{}, 26);
                Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                // Releases the guard that startPayFlow set; type 2 has no guard of its own to
                // release.
                payPending = false;
                uri = TextDecoder.decode(new byte[]{}, 137);
                Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                uri = StringDecoder.decode(new byte[]{}, 51);
                Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    private boolean shouldUseCompatMode() {
        int versionCode = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 39));
        // A negative version code from AppUtils yields false here.
        if (versionCode < 0) return false;
        // True only for versions 0 to 599 on the target manufacturer; for example 550 returns true
        // while 600 or a negative code returns false.
        if (versionCode < 600 && AppUtils.isTargetManufacturer()) {
            return true;
        }
        return false;
    }

    // Clears the per-request state; the pending flags are also cleared when the checked package is not installed.
    private void resetState() {
        payType = -1;
        payInfo = null;
        payCallback = null;
        payResultCode = -1;
        activity = null;
        // Uses <= 0, so a version code of 0 also clears the pending flags.
        if (AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 51)) <= 0) {
            clearPending();
        }
    }

    private boolean canPayWithType(int mode) {
        int versionCode = AppUtils.getVersionCode(context, TextDecoder.decode(new byte[]{}, 177));
        if (versionCode < 0) return false;
        // True only for mode 0 with a version from 9 to 599 on the target manufacturer; for
        // example 9 returns true and 8 returns false.
        if (mode == 0 && versionCode < 600
                && versionCode >= 9 && AppUtils.isTargetManufacturer()) {
            return true;
        }
        return false;
    }

    public void clearPending() {
        // resumePending is left untouched here.
        jumpPending = false;
        payPending = false;
    }

    public boolean hasPayAbility() {
        boolean apkAbility = CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 55));
        return apkAbility ? true : false;

    }

    /**
     * Stores the activity first because handleResult returns early when the activity is null; a
     * version below 4200 triggers the client jump with the download flag and returns false.
     */
    public boolean checkClientVersionForPay(Activity activity) {
        int versionPayCmd;
        this.activity = activity;
        versionPayCmd = AppUtils.getVersionCode(activity, TextDecoder.decode(new byte[]{}, 52));
        if (versionPayCmd < 4200) {
            handleResult(0, true, null);
            return false;
        }
        return true;
    }

    public boolean hasQuickPayAbility() {
        boolean apkAbility = CommandClient.getInstance().checkApkAbility(TextDecoder.decode(new byte[]{}, 249));
        return apkAbility ? true : false;

    }

    public void onResume() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 21) +
                payType + TextDecoder.decode(new byte[]{}, 87) + resumePending);
        // The deferred replay runs at most once, since the flag is cleared whether or not it ran.
        if (resumePending) {
            startPay();
        }
        resumePending = false;
    }

    public void handleResult(int resultCode, boolean downloadJump, String message) {
        if (activity == null) {
            LogUtils.e(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 222));
            return;
        }
        boolean finishing = activity.isFinishing();
        LogUtils.d(TextDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 126) + resultCode
                + StringDecoder.decode(new byte[]{}, 183) + downloadJump
                + TextDecoder.decode(new byte[]{}, 134) + payType
                + TextDecoder.decode(new byte[]{}, 50) + finishing);
        // A finishing activity or any code other than 0 or 101 skips the client jump: with
        // downloadJump set the request is reported as failed, otherwise it is replayed directly.
        if (finishing || resultCode != 0 && resultCode != 101) {
            if (downloadJump) {
                notifyPayFailure();
                return;
            } else {
                startPay();
            }
            return;
        }
        String token;
        // Code 0 uses the stored login token, while 101 uses the caller's message; for example
        // handleResult(101, false, "abc") sends "abc" as the token.
        if (resultCode == 0) {
            token = UnionSdkManager.getInstance().getLoginToken();
        } else {
            token = message;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        // The fixed value 26 and the downloadJump flag travel with the token as query parameters
        // of the client URL.
        param.put(StringDecoder.decode(new byte[]{}, 162), String.valueOf(26));
        param.put(TextDecoder.decode(new byte[]{}, 153), token);
        param.put(StringDecoder.decode(new byte[]{}, 14), String.valueOf(downloadJump));
        String jumpUrl = UrlUtils.appendParams(StringDecoder.decode(new byte[]{}, 245), param);
        JumpUtils.jumpToClientActivity(activity, jumpUrl, context.getPackageName(), null);
    }

    public void onPayCallback(boolean cancel, boolean downloadJump, int code) {
        String s;
        s = StringDecoder.decode(new byte[]{}, 175) + cancel + TextDecoder.decode(new byte[]{}, 228)
                + downloadJump + TextDecoder.decode(new byte[]{}, 135) + code;
        LogUtils.d(TextDecoder.decode(new byte[]{}, 80), s);
        // On cancel, a GameServiceStrategy replays immediately, and resumePending is set in either
        // case so onResume calls startPay again.
        if (cancel) {
            if (UnionSdkManager.getInstance().getStrategy() instanceof GameServiceStrategy) {
                startPay();
            }
            resumePending = true;
        } else {
            // Without cancel, downloadJump decides between reporting failure and replaying the
            // request.
            if (downloadJump) {
                notifyPayFailure();
            } else {
                startPay();
            }
            if (!downloadJump) {
                // The last-pay time is recorded only when the request was replayed, not when it
                // was reported as failed.
                PayRecordStore.getInstance(context).setLastTime(System.currentTimeMillis());
            }
        }
    }

    public boolean hasSignAbility() {
        boolean apkAbility = CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 111));
        return apkAbility ? true : false;
    }

    /**
     * Same pattern as checkClientVersionForPay, with a threshold of 3370.
     */
    public boolean checkLegacyClientVersion(Activity activity) {
        int cmdVersionCode;
        this.activity = activity;
        cmdVersionCode = AppUtils.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 18));
        if (cmdVersionCode < 3370) {
            handleResult(0, true, null);
            return false;
        }
        return true;
    }

    public boolean startPayJump(Activity activity, int payType) {
        boolean isSupportMode;
        boolean installMode;
        boolean downloadPatch;
        int apkVersion;
        boolean needMode;
        String lowVersionStr;
        int lowVersion;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 159) + payType);
        // Clears the previous request before the guard check; jumpPending itself survives
        // resetState unless the checked package reports a version of 0 or below.
        resetState();
        resumePending = false;
        // Returning true here happens before jumpPending is set, so the early exit does not block
        // later calls.
        if (jumpPending || shouldUseCompatMode()) {
            return true;
        }
        jumpPending = true;
        this.payType = 0;
        this.activity = activity;

        apkVersion = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 237));
        lowVersionStr = SettingsCache.getInstance().getString(TextDecoder.decode(new byte[]{}, 107), "");
        installMode = Boolean.parseBoolean(SettingsCache.getInstance().getString(TextDecoder.decode(new byte[]{}, 4), ""));
        // lowVersion stays -1 when the setting is empty or unparseable, which makes apkVersion <
        // lowVersion false for every version that passes the apkVersion < 0 check.
        lowVersion = -1;
        if (!TextUtils.isEmpty(lowVersionStr)) {
            try {
                lowVersion = Integer.parseInt(lowVersionStr);
            } catch (Exception ex) {
                LogUtils.e(TextDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 160), ex);
            }

        }
        isSupportMode = (apkVersion >= 600) ? true : false;
        // downloadPatch is false only on a non-target manufacturer with a version below 600.
        downloadPatch = AppUtils.isTargetManufacturer() ||
                apkVersion >= 600;
        // Example: installMode true, non-target manufacturer, apkVersion 700 and lowVersion 800
        // give needMode true, which sends the request to handleResult.
        needMode = installMode && !AppUtils.isTargetManufacturer() && apkVersion < lowVersion;
        // These checks use the payType parameter, not the field that was set to 0 above; for
        // example payType 2 with version 500 fails.
        if (apkVersion < 0 || (payType == 0 && apkVersion < 9) ||
                (payType == 2 && (apkVersion < 600 || !isSupportMode))
                || !downloadPatch || needMode) {
            handleResult(0, true, null);
            LogUtils.d(TextDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 35));
            return false;
        }

        // Reached only on the target manufacturer with a version from 9 to 599, which returns true
        // without sending a command.
        if (apkVersion < 600) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 255));
            return true;
        }

        if (apkVersion >= 600) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 50), TextDecoder.decode(new byte[]{}, 222));
            // From version 600 the command is sent and false tells the caller the jump was handled
            // here.
            sendJumpCommand(activity);
        }
        return false;

    }

    public boolean startPayFlow(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        resetState();
        resumePending = false;
        // When canPayWithType is true the method returns before payPending is set or any state is
        // stored.
        if (payPending || canPayWithType(payType)) {
            return true;
        }
        payPending = true;
        this.payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        int versionCode = AppUtils.getVersionCode(context,
                TextDecoder.decode(new byte[]{}, 52));
        String lowVersionStr = SettingsCache.getInstance()
                .getString(StringDecoder.decode(new byte[]{}, 81), "");
        boolean installMode = Boolean.parseBoolean(
                SettingsCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 217), ""));
        int patchVersion = 600;
        int lowVersion = -1;
        if (!TextUtils.isEmpty(lowVersionStr)) {
            try {
                lowVersion = Integer.parseInt(lowVersionStr);
            } catch (Exception ex) {
                LogUtils.e(TextDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 251), ex);
            }

        }
        // An order number with a version below 1800, or a withhold pay below 2110, goes straight
        // to the client jump; for example version 1700 with order number "A1" does.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) &&
                versionCode < 1800) ||
                (payInfo.isWithHoldPay() && versionCode < 2110))) {
            handleResult(0, true, null);
        } else if (versionCode < 0 || (payType == 0 && versionCode < 9) ||
                (payType == 2 && versionCode < 600) ||
                (!AppUtils.isTargetManufacturer() && versionCode < patchVersion) ||
                (!AppUtils.isTargetManufacturer() && versionCode < lowVersion && installMode)) {
            handleResult(0, true, null);
            LogUtils.d(TextDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 168));
        } else if (versionCode < patchVersion) {
            LogUtils.d(TextDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 244));
            return true;
        } else if (versionCode >= patchVersion) {
            LogUtils.d(TextDecoder.decode(new byte[]{}, 94), TextDecoder.decode(new byte[]{}, 48));
            sendJumpCommand(activity);
        }
        return false;
    }

    public boolean startPayWithCheck(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback,
                                     int resultCode, int payType, boolean isVivoAccount) {
        resetState();
        resumePending = false;
        int versionCode = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 111));
        LogUtils.d(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 228) + versionCode);
        boolean compat = false;
        // Any one condition selects the client jump; for example isVivoAccount with version 1400
        // sets compat even when every other check passes.
        if ((payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) &&
                versionCode < 1800) ||
                versionCode < 21 ||
                (!AppUtils.isTargetManufacturer() && versionCode < 600) ||
                (isVivoAccount && versionCode < 1500)) {
            compat = true;
        }
        // The jump is started from the manager's current activity, while the passed activity is
        // stored for a later replay through startPay.
        Activity currentActivity = UnionSdkManager.getInstance().getCurrentActivity();
        if (compat && currentActivity != null) {
            this.payType = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            payResultCode = resultCode;
            HashMap<String, String> param = new HashMap<>();
            param.put(TextDecoder.decode(new byte[]{}, 167), String.valueOf(26));
            String token = UnionSdkManager.getInstance().getLoginToken();
            param.put(StringDecoder.decode(new byte[]{}, 22), token);
            // The download flag is always true on this path, so a failing handleResult leads to
            // notifyPayFailure instead of a replay.
            param.put(StringDecoder.decode(new byte[]{}, 52), String.valueOf(true));
            String url = UrlUtils.appendParams(StringDecoder.decode(new byte[]{}, 61), param);
            JumpUtils.jumpToClientActivity(currentActivity, url, context.getPackageName(), null);
            return false;
        }

        // Returns true when compat is false or no current activity exists, so the caller continues
        // with its own flow.
        String s = TextDecoder.decode(new byte[]{}, 137) + compat + TextDecoder.decode(new byte[]{}, 56) + currentActivity;
        LogUtils.i(TextDecoder.decode(new byte[]{}, 230), s);
        return true;
    }

    public boolean isPayVersionSupported(Context context) {
        // Uses the passed context instead of the stored field; only versions of 5320 or higher
        // return true.
        int version = AppUtils.getVersionCode(context, TextDecoder.decode(new byte[]{}, 80));
        if (version >= 5320) {
            return true;
        }
        return false;
    }
}
