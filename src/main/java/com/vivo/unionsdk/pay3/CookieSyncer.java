/*
 * Restores stored cookies into the WebView CookieManager and saves new cookie text to encrypted
 * storage. Both are keyed by a session id taken from module info. init must be called first
 * because every method relies on the static application context it sets. syncCookies falls back to
 * the string EncryptedFileStore stores for the app when module info has no id. It then splits the
 * decrypted cookie text and sets each pair on a fixed URL.
 */
package com.vivo.unionsdk.pay3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.EncryptedFileStore;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder3;

/**
 * Cookie 同步器。
 */
public class CookieSyncer {
    /**
     * Static and shared by the single instance; it stays null until init runs.
     */
    private static Context appContext;

    private CookieSyncer() {
    }

    /**
     * 获取 {@link CookieSyncer} 的唯一实例。
     *
     * @param context 任意 Context。
     * @return Cookie 同步器。
     */
    public static CookieSyncer init(Context context) {
        appContext = context.getApplicationContext();
        return CookieSyncerHolder.getInstance();
    }

    /**
     * Returns an empty map for null or empty input. Later duplicate keys replace earlier ones in
     * the HashMap.
     */
    private static Map parseCookies(String cookie) {
        Map cookiesMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return cookiesMap;
        }

        String[] cookiesArray = cookie.split(StringDecoder3.decode(new byte[]{}, 222));
        for (String item : cookiesArray) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String[] keyValue = item.split(StringDecoder3.decode(new byte[]{}, 254));
            // Only items that split into exactly two pieces survive: a value containing the
            // separator gives three pieces and is dropped. Keys are trimmed but values keep their
            // spaces.
            if (keyValue.length == 2) {
                cookiesMap.put(keyValue[0].trim(), keyValue[1]);
            }
        }
        return cookiesMap;
    }

    public String getDeviceInfo() {
        return EncryptedFileStore.readStoredString(appContext);
    }

    /**
     * 同步 Cookie。
     */
    public void syncCookies(SyncCallback callback) {
        // With a null callback nothing runs; otherwise every path below calls onFinished exactly
        // once.
        if (callback == null) return;

        String multiSdkSid = null;
        ModuleInfo info = CookieHelper.parseSdkInfo(StringDecoder3.decode(new byte[]{}, 145));

        // The fallback runs only when module info exists but its display name is empty; a null
        // info goes straight to the empty check.
        if (info != null) {
            multiSdkSid = info.getDisplayName();
            if (TextUtils.isEmpty(multiSdkSid)) {
                multiSdkSid = EncryptedFileStore.readStoredString(appContext);
                LogUtils.e(StringDecoder3.decode(new byte[]{}, 162), StringDecoder3.decode(new byte[]{}, 178) + multiSdkSid);
                AccountManager.getInstance().showMessage(multiSdkSid);
            }
        }

        // This early exit calls onFinished itself because it sits outside the try whose finally
        // covers the remaining paths.
        if (TextUtils.isEmpty(multiSdkSid)) {
            LogUtils.e(StringDecoder3.decode(new byte[]{}, 74), StringDecoder3.decode(new byte[]{}, 227));
            callback.onFinished();
            return;
        }

        try {
            String cookie = EncryptedFileStore.readEncryptedFile(appContext, multiSdkSid);
            // Returning inside the try still runs the finally block, so the callback fires even
            // when no cookie is stored.
            if (TextUtils.isEmpty(cookie)) {
                return;
            }

            CookieManager.getInstance().setAcceptCookie(true);

            Map cookiesMap = parseCookies(cookie);
            Iterator iter = cookiesMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Each pair is re-joined with a separator and set on the same URL, so all cookies
                // share one origin.
                CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[]{}, 99), (String) entry.getKey() + StringDecoder3.decode(new byte[]{}, 10) + (String) entry.getValue());
            }

            // just flush cookies here to disk
            if (Build.VERSION.SDK_INT >= 21) {
                // flush exists from API 21; older levels skip the explicit write.
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, 30), StringDecoder3.decode(new byte[]{}, 128) + e.toString());
        } finally {
            callback.onFinished();
        }
    }

    /**
     * 保存 Cookie。
     *
     * @param sdkInfo    模块信息。
     * @param cookieInfo Cookie信息。
     * @return 是否保存成功。
     */
    public boolean saveCookie(ModuleInfo sdkInfo, String cookieInfo) {
        String multiSdkSid = null;
        if (sdkInfo != null) {
            multiSdkSid = sdkInfo.getDisplayName();
        }

        if (TextUtils.isEmpty(multiSdkSid) || TextUtils.isEmpty(cookieInfo)) {
            return false;
        }

        // The result reflects only the encrypted file write. A failure in writeEncodedString
        // afterward is logged but keeps a true result.
        boolean isSuccess = false;
        try {
            isSuccess = EncryptedFileStore.writeEncryptedFile(appContext, multiSdkSid, cookieInfo);
            // Runs after the cookie file is written, and also when that write returned false.
            EncryptedFileStore.writeEncodedString(appContext, multiSdkSid);
        } catch (Exception e) {
            LogUtils.e(StringDecoder3.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 74) + e.toString());
        }

        return isSuccess;
    }

    /**
     * Holds the eagerly created singleton that init returns.
     */
    public static final class CookieSyncerHolder {
        private static final CookieSyncer instance = new CookieSyncer();

        public static CookieSyncer getInstance() {
            return instance;
        }
    }
}
