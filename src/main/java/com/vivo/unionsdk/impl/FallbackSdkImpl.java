/*
 * Implements UnionSdk by forwarding each call, with its arguments unchanged, to the
 * UnionSdkManager instance it captures when built. Several interface names lead to differently
 * named manager methods; for example, checkAccount opens the user center and getAppIdValue returns
 * the app key. Check the target method, not the name, before changing a caller.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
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
import com.vivo.unionsdk.pay3.UnionSdkManager;

import java.util.List;

/**
 * The path through the game-service app: every call goes to UnionSdkManager.
 */
public class FallbackSdkImpl implements UnionSdk {
    /**
     * Taken once when the object is built and shared by every forwarding method below, so a later
     * change of the manager singleton is not seen by this instance.
     */
    private final UnionSdkManager manager = UnionSdkManager.getInstance();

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
        // Only the manager's held context is cleared; this object keeps its manager reference and
        // can still forward calls afterwards.
        manager.clearContext();
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        manager.fillRealName(activity, callback);
    }

    @Override
    public void openCommunity(Context context, String openId, String buyNum, VivoCallback callback) {
        // The game-facing openCommunity arrives at the manager's requestCallback, with openId,
        // buyNum and the callback passed straight through.
        manager.requestCallback(context, openId, buyNum, callback);
    }

    @Override
    public void checkCommunity(VivoCommunityCallback callback) {
        // The names cross over: this check call is what reaches the manager's openCommunity.
        manager.openCommunity(callback);
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager.gotoGameCenter(activity);
    }

    @Override
    public String getAppIdValue() {
        // The app id the game asks for is answered with the manager's app key.
        return manager.getAppKey();
    }

    @Override
    public String getSessionKey() {
        // The session key handed back is the manager's login token.
        return manager.getLoginToken();
    }

    @Override
    public void checkSecretary(Context context, SecretaryHandler secretaryHandler) {
        manager.initSecretary(context, secretaryHandler);
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo info) {
        // All four init arguments, including the config object, go to initSdk unchanged.
        manager.initSdk(context, appId, debug, info);
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        // VivoUnionSDK.registerAccountCallback lands here, so login only hands the account
        // callback to startAccountLogin.
        manager.startAccountLogin(activity, callback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        manager.startExit(activity, callback);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager.queryRealNameInfo(activity, callback);
    }

    @Override
    public void checkAccount(Activity activity) {
        // VivoUnionSDK.login lands here, and the result is that the manager's user center opens.
        manager.openUserCenter(activity);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // The jump type enum is forwarded as is, so FORUM and SECRETARY are told apart by the
        // manager.
        manager.jumpTo(jumpType);
    }

    @Override
    public void share(Activity activity, String path, String ext, String appName, String token) {
    }

    @Override
    public ModuleInfo getUserInfo(String token) {
        // This is the one call routed past the manager. The token is looked up in the
        // ModuleRegistry singleton, and whatever ModuleInfo it finds is returned.
        return ModuleRegistry.getInstance().findModule(token);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        manager.startPay(activity, info, callback);
    }

    @Override
    public void payWithRequestCode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int requestCode) {
        // The caller's requestCode rides along to startPayWithMode.
        manager.startPayWithMode(activity, info, callback, requestCode);
    }

    @Override
    public void payUnsupported(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // The unsupported-pay entry still starts a payment, through the manager's agreement-based
        // pay.
        manager.payWithCpAgreement(activity, info, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        manager.startRecharge(activity, info, callback);
    }

    @Override
    public void signPayUnsupported(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        // VivoUnionSDK.signPay lands here and starts the manager's sign pay.
        manager.startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void getVibrateStatus(VibrateStatusCallback callback) {
        // The vibrate status reaches the game only through the callback, not through a return
        // value.
        manager.requestVibrate(callback);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {
        manager.submitRoleInfo(roleInfo);
    }

    @Override
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // The handler is handed to the manager together with the context.
        manager.initMissOrderHandler(context, handler);
    }

    @Override
    public void queryMissOrder(String token) {
        // The token is passed on as is, with no timestamp added on this path.
        manager.showMissOrderView(token);
    }

    @Override
    public void uploadMissOrders(List<String> orders, boolean confirm) {
        // The confirm flag travels with the list to the manager.
        manager.uploadMissOrders(orders, confirm);
    }
}
