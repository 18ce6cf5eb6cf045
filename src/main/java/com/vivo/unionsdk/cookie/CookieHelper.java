/*
 * Moves login and SDK-loading data between the WebView cookie store and the SDK, and writes signed
 * device and app parameters back as cookies. parseCookies turns the cookie string of a URL into a
 * key map, and parseSdkInfo and parseUserInfo read that map into ModuleInfo and PayUserInfo
 * objects. reportDeviceInfo first tries refreshCookie, which pulls openId and token out of the
 * cookies of an allowed home URL, and then adds system, package and channel fields. Both paths use
 * buildCookieParams to collect device identifiers and a signature, and setCookies to write one
 * cookie per map entry. All shared state lives in the process-wide CookieManager.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.pay.PayUserInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdentifiers;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper.MiitIdInfo;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder3;

public class CookieHelper {

    /**
     * 解析SDK加载信息
     */
    public static ModuleInfo parseSdkInfo(String url) {
        // Keys absent from the cookie give null fields in the returned ModuleInfo rather than an
        // error.
        Map<String, String> resMap = CookieHelper.parseCookies(url);
        String md5 = resMap.get(StringDecoder.decode(new byte[]{}, 79));
        String token = resMap.get(StringDecoder3.decode(new byte[]{}, 163));
        String openId = resMap.get(StringDecoder.decode(new byte[]{}, 201));
        String versionId = resMap.get(StringDecoder.decode(new byte[]{}, 127));
        String version = resMap.get(StringDecoder3.decode(new byte[]{}, 198));
        // The joined string only feeds the log line below; the ModuleInfo is filled from the
        // separate values.
        String sdk = StringDecoder3.decode(new byte[]{}, 222) + openId
                + StringDecoder3.decode(new byte[]{}, 148) + token
                + StringDecoder3.decode(new byte[]{}, 85) + versionId
                + StringDecoder3.decode(new byte[]{}, 133) + md5;
        LogUtils.log(StringDecoder.decode(new byte[]{}, 75), sdk);
        ModuleInfo sdkInfo = new ModuleInfo();
        sdkInfo.setAppId(versionId);
        sdkInfo.setOpenId(openId);
        sdkInfo.setToken(token);
        // The value read into md5 becomes the module name, and versionId becomes the app id.
        sdkInfo.setName(md5);
        sdkInfo.setVersion(version);
        return sdkInfo;
    }

    public static void reportDeviceInfo(Context context, String homeUrl) {


        // Nothing is written when the context is missing or the URL fails the host check, the same
        // guard that refreshCookie applies.
        if (context == null || !UrlHostChecker.isAllowedUrl(homeUrl)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // When refreshCookie succeeds it has already written signed openId and token cookies, so
        // params stays an empty map here; otherwise a fresh signed map is built with null openId
        // and token.
        boolean isRefresh = refreshCookie(context, homeUrl);
        if (!isRefresh) {
            params = buildCookieParams(context, null, null);
        }

        // The fields added from here on are put after buildCookieParams signed its map, so the
        // signature does not cover them.
        String AndroidVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 117), AndroidVersion);
        String systemRom = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}, 170), systemRom);
        String pkgName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 204), pkgName);


        // Only a URL containing the marker substring has its query string parsed, and a value is
        // copied only when the query holds the checked key.
        if (!TextUtils.isEmpty(homeUrl) && homeUrl.contains(StringDecoder.decode(new byte[]{}, 124))) {
            Map<String, String> resmap = UrlUtils.parseQueryString(homeUrl);
            if (resmap != null && resmap.containsKey(StringDecoder.decode(new byte[]{}, 239))) {
                String virtual = resmap.get(StringDecoder3.decode(new byte[]{}, 108));
                params.put(StringDecoder.decode(new byte[]{}, 24), virtual);
            }
        }

        String debugMode = String.valueOf(0);
        params.put(StringDecoder.decode(new byte[]{}, 180), debugMode);

        String appId = AppUtils.getConfigValue(context);
        params.put(StringDecoder3.decode(new byte[]{}, 157), appId);

        String channelId = ChannelLoader.getInstance().getChannel();
        params.put(StringDecoder3.decode(new byte[]{}, 222), channelId);


        String sourceSdk = AppUtils.isTargetManufacturer() ? StringDecoder3.decode(new byte[]{}, 21) : StringDecoder.decode(new byte[]{}, 243);
        params.put(StringDecoder3.decode(new byte[]{}, 77), sourceSdk);

        String origin = StringDecoder3.decode(new byte[]{}, 38);
        params.put(StringDecoder.decode(new byte[]{}, 136), origin);
        // These cookies go to a fixed decoded host, not to homeUrl.
        String cookieHost = StringDecoder.decode(new byte[]{}, 21);
        setCookies(cookieHost, params);
    }

    /**
     * Returns the raw cookie string that CookieManager holds for the URL, or null when none is
     * stored.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * 解析cookie
     */
    private static Map<String, String> parseCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        Map<String, String> cookieMap = new HashMap<>();
        // An empty or missing cookie gives an empty map, so lookups by callers return null instead
        // of throwing.
        if (TextUtils.isEmpty(cookie)) {
            return cookieMap;
        }
        String[] pairs = cookie.split(StringDecoder3.decode(new byte[]{}, 23));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValPair = pair.split(StringDecoder.decode(new byte[]{}, 249));
                // Only pairs that split into exactly two parts are kept. String.split drops
                // trailing empty strings, so a pair with nothing after the separator gives one
                // part and is skipped, and so is a value that contains the separator. Keys are
                // trimmed but values are not, and a repeated key keeps its last value.
                if (keyValPair.length == 2) {
                    cookieMap.put(keyValPair[0].trim(), keyValPair[1]);
                }
            }
        }
        return cookieMap;
    }


    /**
     * 解析h5登录信息
     */
    public static PayUserInfo parseUserInfo(String url) {
        Map<String, String> resMap = CookieHelper.parseCookies(url);
        String userName = resMap.get(StringDecoder3.decode(new byte[]{}, 186));
        String openId = resMap.get(StringDecoder.decode(new byte[]{}, 216));
        String token = resMap.get(StringDecoder3.decode(new byte[]{}, 3));

        return new PayUserInfo(userName, openId, token);
    }


    /**
     * 参数签名
     */
    private static HashMap buildCookieParams(Context context, String openId, String token) {
        // Device identifiers go in first so that the signature computed below covers them.
        HashMap<String, String> params = new HashMap<>();
        addDeviceIds(params, context);
        String oaid = DeviceIdentifiers.getFirstId();
        params.put(StringDecoder.decode(new byte[]{}, 114), ResourceText.encode(oaid));
        String vaid = DeviceIdentifiers.getSecondId();
        params.put(StringDecoder3.decode(new byte[]{}, 145), ResourceText.encode(vaid));
        params.put(StringDecoder3.decode(new byte[]{}, 75), ResourceText.encode(token));
        params.put(StringDecoder.decode(new byte[]{}, 72), ResourceText.encode(openId));
        // elapsedRealtime counts milliseconds since boot, not wall-clock time.
        long timestamp = SystemClock.elapsedRealtime();
        params.put(StringDecoder.decode(new byte[]{}, 143), ResourceText.encode(String.valueOf(timestamp)));
        // The signature is computed before its own key is put, so the map that signParams receives
        // holds every other field but not the signature.
        String sign = UrlParamSigner.signParams(context, params);
        params.put(StringDecoder3.decode(new byte[]{}, 169), sign);

        return params;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the removal is asynchronous and has no callback; flush then pushes the store
        // to persistent storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * 设置cookie
     */
    private static void setCookies(String url, Map<String, String> cookies) {
        // A null host, a null map or an empty map writes nothing.
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before any write so that the store keeps the entries.
        cookieManager.setAcceptCookie(true);
        Set<Map.Entry<String, String>> entries = cookies.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes its own cookie string of key, separator, value and a fixed
            // suffix, so setCookie is called once per entry.
            String cookieValue = key + StringDecoder3.decode(new byte[]{}, 51) + value + StringDecoder3.decode(new byte[]{}, 205);
            cookieManager.setCookie(url, cookieValue);
        }
    }

    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        // The identifier lookup runs only from API 28 on. On older systems these three keys are
        // left out of the map, while a null result on newer systems puts empty strings.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitIdInfo miitIdInfo = DeviceIdentifiers.fetchIdentifiers(context);
            if (miitIdInfo != null) {
                params.put(StringDecoder3.decode(new byte[]{}, 101), ResourceText.encode(miitIdInfo.getOaid()));
                params.put(StringDecoder3.decode(new byte[]{}, 167), ResourceText.encode(miitIdInfo.getVaid()));
                params.put(StringDecoder3.decode(new byte[]{}, 205), ResourceText.encode(miitIdInfo.getAaid()));
            } else {
                params.put(StringDecoder3.decode(new byte[]{}, 127), "");
                params.put(StringDecoder.decode(new byte[]{}, 200), "");
                params.put(StringDecoder.decode(new byte[]{}, 66), "");
            }
        }

        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The third identifier is added only when the default preferences hold true under the
            // decoded key; a missing flag counts as false.
            boolean linkUUID = sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, 180), false);
            if (linkUUID) {
                params.put(StringDecoder3.decode(new byte[]{}, 61), ResourceText.encode(DeviceIdentifiers.getThirdId(context)));
            }
        }
    }

    public static boolean refreshCookie(Context context, String homeUrl) {
        // Returns false without writing when the context is missing, the URL fails the host check
        // or no cookie exists for it; otherwise it writes and returns true.
        if (context == null || !UrlHostChecker.isAllowedUrl(homeUrl)) {
            return false;
        }

        // 1.从cookie中获取openid和token
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(homeUrl);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String[] cook = cookie.split(StringDecoder3.decode(new byte[]{}, 204));
        String openId = "";
        String token = "";
        // Segments that do not split into exactly two parts are ignored, a repeated key keeps its
        // last value, and a missing key leaves an empty string.
        for (String s : cook) {
            if (!TextUtils.isEmpty(s)) {
                String[] keyValPair = s.split(StringDecoder3.decode(new byte[]{}, 176));
                if (keyValPair.length == 2) {
                    if (TextUtils.equals(keyValPair[0].trim(), StringDecoder.decode(new byte[]{}, 194))) {
                        openId = keyValPair[1];
                    } else if (TextUtils.equals(keyValPair[0].trim(), StringDecoder.decode(new byte[]{}, 63))) {
                        token = keyValPair[1];
                    }
                }
            }
        }

        // 2.build cookie
        String cookieHost = homeUrl;
        // A home URL containing the marker substring sends the cookies to a fixed decoded host
        // instead of to the home URL itself.
        if (homeUrl.contains(StringDecoder3.decode(new byte[]{}, 143))) {
            cookieHost = StringDecoder3.decode(new byte[]{}, 8);
        }

        // openId and token go into the signed map even when empty, so a cookie without them still
        // leads to a refresh.
        Map<String, String> refreshParams = buildCookieParams(context, openId, token);
        setCookies(cookieHost, refreshParams);

        return true;
    }

}
