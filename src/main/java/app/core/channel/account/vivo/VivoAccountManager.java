/*
 * Connects the vivo union SDK's account events to app listeners and hands out the login auth
 * token. A login event stores the auth token in the singleton through setToken. It then forwards
 * the event to the callback passed at registration and to the accountCallback field. requestToken
 * queues a TokenListener and triggers dispatchToken, either at once or after a delay, depending on
 * a stored boolean preference. dispatchToken delivers the current token, or a stored fallback, to
 * each queued listener once.
 */
package app.core.channel.account.vivo;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.base.util.LogUtils;
import app.core.common.base.util.ThreadUtils;
import app.core.common.base.util.PreferenceStore;
import app.core.common.base.core.account.core.AccountCallback;
import app.core.common.base.core.account.core.TokenListener;

public class VivoAccountManager {

    /**
     * Created lazily by getInstance, with double-checked locking on the class object.
     */
    public static VivoAccountManager instance;
    public String token;
    public AccountCallback accountCallback;
    /**
     * Copy-on-write, so the loop in dispatchToken walks a snapshot: removing entries inside it, or
     * adding through requestToken meanwhile, leaves that pass unchanged.
     */
    public CopyOnWriteArrayList<TokenListener> tokenListeners = new CopyOnWriteArrayList<>();

    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (VivoAccountManager.class) {
                if (instance == null) {
                    instance = new VivoAccountManager();
                }
            }
        }
        return instance;
    }

    public static String getToken(VivoAccountManager manager) {
        return manager.token;
    }

    /**
     * Returns its argument unchanged; the login handler calls it and ignores the result.
     */
    public static VivoAccountInfo passAccountInfo(VivoAccountInfo accountInfo) {
        return accountInfo;
    }

    public static AccountCallback getAccountCallback(VivoAccountManager manager) {
        return manager.accountCallback;
    }

    /**
     * The contains check keeps each listener queued at most once. When the preference flag is
     * false, the delayed runnable reads the token field when it runs, after 2000 ms. So a login
     * arriving within those two seconds is the token delivered.
     */
    public void requestToken(TokenListener tokenListener) {
        if (!tokenListeners.contains(tokenListener)) {
            tokenListeners.add(tokenListener);
        }
        if (PreferenceStore.getBoolean(app.common.common.base.base.StringDecoder.decode(new byte[]{}, 237), false)) {
            dispatchToken(token);
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchToken(token);
                }
            }, 2000);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * A null or empty token is replaced by a stored string, defaulting to "". Each listener is
     * called and then removed, so one request yields one result. Null entries are removed without
     * a call.
     */
    public void dispatchToken(String token) {
        this.token = token;
        if (token == null || token.isEmpty()) {
            this.token = PreferenceStore.getString(app.common.common.base.base.TextDecoder.decode(new byte[]{}, 62), "");
        }
        if (tokenListeners == null) return;
        for (TokenListener tokenListener : tokenListeners) {
            if (tokenListener != null) {
                tokenListener.onResult(this.token);
            }
            tokenListeners.remove(tokenListener);
        }
    }


    /**
     * 注册账号回调
     */
    public void registerAccountCallback(Activity act, final AccountCallback callback) {
        VivoUnionSDK.registerAccountCallback(act, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userInfo, String openid, String authToken) {
                String message = app.common.common.base.base.StringDecoder.decode(new byte[]{}, 113);
                LogUtils.info(app.common.common.base.base.TextDecoder.decode(new byte[]{}, 148), message);
                // The SDK supplies (userInfo, openid, authToken), but both forwards below pass
                // (openid, authToken, userInfo).
                VivoAccountInfo accountInfo = new VivoAccountInfo();
                accountInfo.setAuthToken(authToken);
                accountInfo.setUserInfo(userInfo);
                accountInfo.setOpenId(openid);
                // Only stores the token; listeners already queued are not notified until a
                // dispatch runs.
                setToken(authToken);
                VivoAccountManager.passAccountInfo(accountInfo);
                if (null != callback)
                callback.onVivoAccountLogin(openid, authToken, userInfo);
                if (null != accountCallback) accountCallback.onVivoAccountLogin(openid, authToken, userInfo);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.error(app.common.common.base.base.StringDecoder.decode(new byte[]{}, 135), app.common.common.base.base.StringDecoder.decode(new byte[]{}, 8));
                if (null != callback)
                callback.onVivoAccountLoginCancel();
                if (null != accountCallback) accountCallback.onVivoAccountLoginCancel();
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                // The logout return code is appended to the logged message.
                String message = app.common.common.base.base.TextDecoder.decode(new byte[]{}, 57) + retCode;
                LogUtils.error(app.common.common.base.base.StringDecoder.decode(new byte[]{}, 63), message);
                if (null != callback)
                    callback.onVivoAccountLogout(retCode);
                if (null != accountCallback) accountCallback.onVivoAccountLogout(retCode);
            }
        });
    }
}
