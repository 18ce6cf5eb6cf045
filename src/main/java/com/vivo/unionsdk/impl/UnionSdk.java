/*
 * Contract for the path VivoUnionSDK calls through; FallbackSdkImpl implements it by forwarding to
 * UnionSdkManager. Only getAppIdValue, getSessionKey and getUserInfo return a value. Every other
 * result reaches the game through the callback passed in.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.ModuleInfo;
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

import java.util.List;

/**
 * What the SDK offers the game, by whichever path it reaches the service.
 */
public interface UnionSdk {

    void onEvent(int eventType);

    void onCodeResult(int scanStatus);

    void onDestroy();

    /**
     * In FallbackSdkImpl this clears the manager's context.
     */
    void release();

    void fillRealName(Activity activity, FillRealNameCallback callback);

    void openCommunity(Context context, String openId, String buyNum, VivoCallback callback);

    void checkCommunity(VivoCommunityCallback callback);

    void openGameCenter(Activity activity);

    /**
     * FallbackSdkImpl answers this with the manager's app key, not a separate id.
     */
    String getAppIdValue();

    /**
     * FallbackSdkImpl returns the manager's login token.
     */
    String getSessionKey();

    void checkSecretary(Context context, SecretaryHandler secretaryHandler);

    void init(Context context, String appId, boolean debug, VivoConfigInfo info);

    /**
     * VivoUnionSDK.registerAccountCallback reaches this method. The callback then gets the login,
     * logout and cancel events.
     */
    void login(Activity activity, VivoAccountCallback callback);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    /**
     * VivoUnionSDK.login reaches this method, not login above; FallbackSdkImpl opens the user
     * center here.
     */
    void checkAccount(Activity activity);

    void showJumpTip(VivoConstants.JumpType jumpType);

    void share(Activity activity, String path, String ext, String appName, String token);

    /**
     * Looks up a ModuleInfo by token; FallbackSdkImpl asks ModuleRegistry rather than the manager.
     */
    ModuleInfo getUserInfo(String token);

    void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    /**
     * Same as pay, with the caller's request code passed along.
     */
    void payWithRequestCode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int requestCode);

    void payUnsupported(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    /**
     * VivoUnionSDK.signPay reaches this method; FallbackSdkImpl starts a sign pay from it.
     */
    void signPayUnsupported(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void getVibrateStatus(VibrateStatusCallback callback);

    void submitRoleInfo(VivoRoleInfo roleInfo);

    void registerMissOrderHandler(Context context, MissOrderEventHandler handler);

    void queryMissOrder(String token);

    /**
     * confirm is passed along with the order list.
     */
    void uploadMissOrders(List<String> orders, boolean confirm);
}
