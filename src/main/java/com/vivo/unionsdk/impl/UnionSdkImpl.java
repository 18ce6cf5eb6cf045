/*
 * Implements UnionSdk mostly by delegating or by answering at once with fixed values, and several
 * methods do nothing. init must run first: it stores the context, appId, a main-looper Handler and
 * the start time, and sends a start report. Login, user info and payment go to the AccountManager
 * and PayManager singletons, and real-name queries go out through NetworkClient. Missed-order
 * calls need registerMissOrderHandler after init and post their tasks to the main thread. Static
 * accessors let the listener and task classes read this object's private state.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.pay3.AccountManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.net.NetworkClient;

import java.util.HashMap;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

/**
 * SDK的具体实现
 */
public class UnionSdkImpl implements UnionSdk {

    /**
     * Set only in init; showJumpTip and the reports read it, and registerMissOrderHandler throws
     * while it is null.
     */
    private Context context;
    private String appId;
    /**
     * Created in init; until then postToMainThread drops every task.
     */
    private Handler mainHandler;
    /**
     * Set by registerMissOrderHandler; while null, queryMissOrder throws and uploadMissOrders
     * returns at once.
     */
    private MissOrderManager missOrderHelper;
    /**
     * Millisecond time of init, read by ExitDialogListener to compute the stay time.
     */
    private long startTime;

    /**
     * Static getters give ExitDialogListener and the other helper classes access to the private
     * fields.
     */
    public static Context getContext(UnionSdkImpl owner) {
        return owner.context;
    }

    public static String getAppId(UnionSdkImpl owner) {
        return owner.appId;
    }

    public static MissOrderManager getMissOrderManager(UnionSdkImpl owner) {
        return owner.missOrderHelper;
    }

    public static long getStartTime(UnionSdkImpl owner) {
        return owner.startTime;
    }

    @Override
    public void onEvent(int eventType) {

    }

    @Override
    public void onCodeResult(int scanStatus) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void release() {
    }


    /**
     * Sends a report and answers status 5 at once without opening any screen, so the callback
     * fires on the calling thread.
     */
    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        ReportHelper.reportWithParams(context, StringDecoder.decode(new byte[]{}, 207), String.valueOf(5));
        callback.onRealNameStatus(5);
    }

    @Override
    public void openCommunity(Context context, String openId, String buyNum, VivoCallback callback) {
    }

    @Override
    public void checkCommunity(VivoCommunityCallback callback) {
        // Always answers that the community is unavailable, with empty strings.
        callback.onCommunityResult(false, "", "");

    }

    @Override
    public void openGameCenter(Activity activity) {
        // The activity's package name goes under two keys, and the other values are fixed decoded
        // strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 118), StringDecoder3.decode(new byte[]{}, 8));
        params.put(StringDecoder3.decode(new byte[]{}, 197), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 166), activity.getPackageName());
        params.put(StringDecoder3.decode(new byte[]{}, 32), StringDecoder3.decode(new byte[]{}, 237));
        params.put(StringDecoder3.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 70));
        JumpUtils.jumpToGameCenter(activity, StringDecoder3.decode(new byte[]{}, 37), activity.getPackageName(), params);
    }

    @Override
    public String getAppIdValue() {
        return appId;
    }

    /**
     * Returns appId, the same value as getAppIdValue.
     */
    @Override
    public String getSessionKey() {
        return appId;
    }

    @Override
    public void checkSecretary(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws; otherwise it is told at once that the feature is disabled, with
        // code 4.
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 8));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo info) {

        // AccountManager gets the raw arguments before any field here is set.
        AccountManager.getInstance().init(context, appId, debug, info);
        this.context = context;
        // Bound to the main looper, so tasks from postToMainThread run on the UI thread whatever
        // thread calls them.
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        // The same timestamp goes into the start report and later gives the stay time in
        // ExitDialogListener.
        startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder3.decode(new byte[]{}, 32), String.valueOf(startTime));
        params.put(StringDecoder3.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 81));
        params.put(StringDecoder.decode(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 190));
        ReportHelper.putParams(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void login(Activity activity, VivoAccountCallback vivoAccountCallback) {

        // Only registers the callback; AccountManager decides when and how it is called.
        AccountManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback) {
        // With a null activity or callback no dialog is shown and the callback is never called.
        if (activity == null || vivoExitCallback == null) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(StringDecoder3.decode(new byte[]{}, 240));
        // Cancel goes to ExitCancelListener and confirm to ExitDialogListener, both sharing this
        // instance and the callback.
        dialog.setNegativeButton(StringDecoder3.decode(new byte[]{}, 109), new ExitCancelListener(this, vivoExitCallback))
                .setPositiveButton(StringDecoder.decode(new byte[]{}, 12), new ExitDialogListener(this, vivoExitCallback))
                .setCancelable(false);
        AlertDialog alertDialog = dialog.create();

        // With setCancelable(false), the back key and outside touches can't close the dialog, so
        // it can only end through a button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        ModuleInfo sdkInfo = CookieHelper.parseSdkInfo(com.vivo.unionsdk.ResourceText.sdkName);
        // Name and version are added only when the SDK info parses to non-null; the request is
        // sent either way.
        if (null != sdkInfo) {
            String name = sdkInfo.getDisplayName();
            params.put(StringDecoder3.decode(new byte[]{}, 244), name);
            String code = sdkInfo.getVersion();
            params.put(StringDecoder.decode(new byte[]{}, 123), code);
        }
        UrlUtils.addBaseInfo(activity, params);

        // The response is parsed by RealNameInfoParser and handed to the callback through
        // RealNameResponseListener.
        NetworkClient.request(StringDecoder3.decode(new byte[]{}, 252), params, new RealNameResponseListener(this, callback), new RealNameInfoParser(this));
    }

    @Override
    public void checkAccount(Activity activity) {
         // CheckAccountTask runs on TaskExecutor, not on the caller's thread.
         TaskExecutor.execute(new CheckAccountTask(this, activity));
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // Uses the stored context, so init must have run; jumpType has no effect on the text.
        Toast.makeText(context, StringDecoder3.decode(new byte[]{}, 142), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void share(Activity activity, String path, String ext, String appName, String token) {

    }

    @Override
    public ModuleInfo getUserInfo(String token) {
        // The token argument is not passed on.
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, info, callback);
    }

    @Override
    public void payWithRequestCode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int requestCode) {
        // Same path as pay, except that requestCode reaches PayManager.payWithType.
        PayManager.getInstance().payWithType(activity, info, callback, requestCode);
    }

    @Override
    public void payUnsupported(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Only logs; the callback is never called.
        LogUtils.print(StringDecoder.decode(new byte[]{}, 206), StringDecoder3.decode(new byte[]{}, 114));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Answers result code -11 with null data at once.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void signPayUnsupported(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        LogUtils.print(StringDecoder3.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 196));
    }

    @Override
    public void getVibrateStatus(VibrateStatusCallback callback) {
        // Always reports vibrate status 3.
        callback.onReceivedVibrateStatus(3);

    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void registerMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {

        // The stored context from init is checked and used, not the context argument.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 253));
        }
        // Each call replaces the previous manager and handler.
        missOrderHelper = new MissOrderManager(this.context, missOrderEventHandler);
        PayManager.getInstance().setDebugMode(true);
    }

    @Override
    public void queryMissOrder(String token) {

        if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 9));
        }
        // The task runs later on the main thread, so the report below is sent before the query
        // runs.
        postToMainThread(new QueryMissOrderTask(this, token));
        ReportHelper.reportWithParams(context, StringDecoder.decode(new byte[]{}, 101));
    }

    @Override
    public void uploadMissOrders(List<String> orders, boolean confirm) {

        // Without a registered handler the call returns silently, unlike queryMissOrder, which
        // throws.
        if (missOrderHelper == null) {
            return;
        }
        postToMainThread(new UploadMissOrderTask(this, orders));

        StringBuilder sb = new StringBuilder();
        // Joins the orders with a decoded separator between neighbours; e.g. ["a","b","c"] gives
        // a, sep, b, sep, c, with no separator after the last.
        for (int i = 0; i < orders.size(); i++) {
            sb.append(orders.get(i));
            if (i < orders.size() - 1) {
                sb.append(StringDecoder.decode(new byte[]{}, 18));
            }
        }
        // An empty list joins to "", so no report is sent, although the upload task was already
        // posted; confirm picks between two decoded values.
        if (!TextUtils.isEmpty(sb.toString())) {
            ReportHelper.reportWithParams(context, StringDecoder3.decode(new byte[]{}, 138),
                    confirm ? StringDecoder3.decode(new byte[]{}, 37) : StringDecoder3.decode(new byte[]{}, 31), sb.toString());
        }
    }

    private void postToMainThread(Runnable r) {

        // Before init no handler exists and the runnable is dropped without error.
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }


}
