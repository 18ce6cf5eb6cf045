/*
 * Static entry points for the game. Each call looks up the provider from SdkInitializer at that
 * moment and passes its arguments on unchanged, so a provider chosen by initSdk applies to every
 * call made after it. Several game-facing names reach differently named provider methods.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.impl.UnionSdk;
import com.vivo.unionsdk.pay3.InitConfig;
import com.vivo.unionsdk.pay3.SdkInitializer;

import java.util.List;

/**
 * The SDK as the game calls it. Each call goes to the path SdkInitializer chose at init: the
 * game-service app (through UnionSdkManager) or the SDK's web pages (UnionSdkImpl).
 */
public class VivoUnionSDK {

    /**
     * Not cached: every call asks SdkInitializer again.
     */
    private static UnionSdk provider() {
        return SdkInitializer.getInstance().getProvider();
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // Sets up the SDK through SdkInitializer rather than through the provider.
        SdkInitializer.getInstance().initialize(context, appId, debug, configInfo);
    }

    /** The player agreed to the privacy terms after init: networking and reporting start now. */
    public static void agreePrivacy(Context context) {
        // Goes to InitConfig, not to the provider.
        InitConfig.getInstance().initialize(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // Registering the account callback is the provider's login method; in FallbackSdkImpl that
        // means startAccountLogin.
        provider().login(activity, callback);
    }

    public static void login(Activity activity) {
        // The game's login goes to checkAccount, which in FallbackSdkImpl opens the manager's user
        // center.
        provider().checkAccount(activity);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        provider().pay(activity, payInfo, callback);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        // The four-argument overload takes the request-code path instead of plain pay.
        provider().payWithRequestCode(activity, payInfo, callback, requestCode);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        provider().recharge(activity, rechargeInfo, callback);
    }

    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        // Goes to signPayUnsupported, which in FallbackSdkImpl still starts the manager's sign
        // pay.
        provider().signPayUnsupported(activity, signPayInfo, callback);
    }

    public static void showExitDialog(Activity activity, VivoExitCallback callback) {
        provider().showExitDialog(activity, callback);
    }

    public static void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        provider().queryRealNameInfo(activity, callback);
    }

    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        // Passed through to the provider, which in FallbackSdkImpl is the manager's fillRealName.
        provider().fillRealName(activity, callback);
    }

    public static void getVibrateStatus(VibrateStatusCallback callback) {
        provider().getVibrateStatus(callback);
    }

    public static void submitRoleInfo(VivoRoleInfo roleInfo) {
        provider().submitRoleInfo(roleInfo);
    }

    public static void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        provider().registerMissOrderHandler(context, handler);
    }

    public static void queryMissOrder(String token) {
        // The token is passed on as is.
        provider().queryMissOrder(token);
    }

    public static void uploadMissOrders(List<String> orders, boolean confirm) {
        // confirm is passed through to the provider together with the list.
        provider().uploadMissOrders(orders, confirm);
    }
}
