/*
 * Keeps one process-wide account state: the application context, the package name, the app type,
 * the current user info and the account callbacks of each activity. init must run first, because
 * it stores the context and registers an activity lifecycle tracker that is handed this manager.
 * dispatchLoginResult saves a logged-in flag to the default shared preferences and then sends the
 * login, logout or cancel result to every registered callback, reporting logins and cancels.
 * Static accessors that take the manager as an argument let other classes in the package read and
 * change its private fields.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder3;

public class AccountManager {
    /**
     * Created lazily by getInstance and shared for the whole process.
     */
    private static AccountManager instance;
    private boolean loggingIn = false;
    private int mAppType;
    /**
     * Callbacks keyed by the canonical class name of the activity that registered them; null until
     * the first registerCallback.
     */
    private HashMap mCallbacks;
    /**
     * Null until init runs; a non-null value makes later init calls fail and lets
     * dispatchLoginResult write preferences.
     */
    private Context mContext;
    /**
     * When set, openWebPage launches from this activity instead of the one passed in.
     */
    private Activity mCurrentActivity = null;
    private com.vivo.sdkplugin.cache.ModuleInfo mModuleInfo;
    private String mPkgName;
    /**
     * hasActiveActivity checks this map for any Boolean.TRUE value.
     */
    private HashMap activityFlags = new HashMap<>();

    public static Activity getCurrentActivity(AccountManager manager) {
        return manager.mCurrentActivity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.mCallbacks;
    }

    /**
     * Returns the activity it stored, so a caller can assign and use it in one expression.
     */
    public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
        manager.mCurrentActivity = activity;
        return activity;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static HashMap getActivityFlags(AccountManager manager) {
        return manager.activityFlags;
    }

    private void reportStatus(int n, String string2, String string3) {
        // Code 0 picks one status value, 2 picks null and any other code picks a second value;
        // dispatchLoginResult also passes 0 when user info is null, and that case is reported as a
        // cancel.
        String string4 = n == 0 ? StringDecoder.decode(new byte[]{}, 162)
                : n != 2 ? StringDecoder.decode(new byte[]{}, 36)
                : null;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 209));
        hashMap.put(StringDecoder.decode(new byte[]{}, 131), string4);
        hashMap.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 136));
        // putParams merges the three fixed entries with the context, app type, package name and
        // the two ids.
        ReportHelper.putParams(hashMap, this.mContext, this.mAppType, this.mPkgName, string2, string3);
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    public static boolean setLoggingIn(AccountManager manager, boolean loggingIn) {
        manager.loggingIn = loggingIn;
        return loggingIn;
    }

    public com.vivo.sdkplugin.cache.ModuleInfo getUserInfo() {
        return this.mModuleInfo;
    }

    /**
     * An empty map or one holding only FALSE values gives false.
     */
    public boolean hasActiveActivity() {
        return this.activityFlags.containsValue(Boolean.TRUE);
    }

    /**
     * Code 0 with non-null moduleInfo is a login, code 2 is a logout that passes n2 on, and any
     * other combination, including 0 with null info, is a cancel.
     */
    public void dispatchLoginResult(int n, com.vivo.sdkplugin.cache.ModuleInfo moduleInfo, int n2) {
        if (this.mContext != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
            // The flag is true only for a successful login, so logout and cancel both store false;
            // commit writes it synchronously before any callback runs.
            boolean loggedIn = n == 0 && moduleInfo != null;
            sharedPreferences.edit().putBoolean(StringDecoder3.decode(new byte[]{}, 147), loggedIn).commit();
        }
        HashMap callbacks = this.mCallbacks;
        if (callbacks == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            VivoAccountCallback callback = (VivoAccountCallback) entry.getValue();
            // A null callback, which registerCallback accepts, is skipped here.
            if (callback == null) {
                continue;
            }
            // Activities without a canonical name register under a null key, so only string keys
            // are logged.
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String key = (String) entry.getKey();
                String keyMessage = StringDecoder.decode(new byte[]{}, 26) + key;
                LogUtils.d(StringDecoder3.decode(new byte[]{}, 81), keyMessage);
            }
            String callbackMessage = StringDecoder3.decode(new byte[]{}, 53) + callback.toString();
            LogUtils.d(StringDecoder.decode(new byte[]{}, 221), callbackMessage);
            if (n == 0 && moduleInfo != null) {
                // For example, code 0 with user info calls onVivoAccountLogin with name, openId
                // and token, then reports the accountId and openId.
                callback.onVivoAccountLogin(moduleInfo.getName(), moduleInfo.getOpenId(), moduleInfo.getAuthToken());
                this.reportStatus(n, moduleInfo.getAccountId(), moduleInfo.getOpenId());
                continue;
            }
            if (n == 2) {
                // A logout is passed to the callback and is not reported.
                callback.onVivoAccountLogout(n2);
                continue;
            }
            callback.onVivoAccountLoginCancel();
            this.reportStatus(n, null, null);
        }
    }

    /**
     * Only the first call takes effect; later calls log an error and keep the first package name
     * and app type, whatever config they pass.
     */
    public void init(Context context, String string2, boolean bl, VivoConfigInfo vivoConfigInfo) {
        if (this.mContext == null) {
            this.mContext = context.getApplicationContext();
            this.mPkgName = this.mContext.getPackageName();
            this.mAppType = vivoConfigInfo.getAppType();
            LogUtils.i(StringDecoder3.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 121) + this.mPkgName + StringDecoder.decode(new byte[]{}, 168) + this.mAppType);
            // The application context is cast to Application so the lifecycle tracker can be
            // registered once.
            this.registerLifecycleCallbacks((Application) this.mContext);
            return;
        }
        LogUtils.e(StringDecoder.decode(new byte[]{}, 110), StringDecoder3.decode(new byte[]{}, 138));
    }

    public void openWebPage(Activity activity, String url, int n) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Parameters hold a fixed 1001 entry, the URL and n as a string.
        hashMap.put(StringDecoder.decode(new byte[]{}, 198), String.valueOf(1001));
        hashMap.put(StringDecoder3.decode(new byte[]{}, 233), url);
        hashMap.put(StringDecoder3.decode(new byte[]{}, 189), String.valueOf(n));
        // The tracked current activity hosts the launch when known, but the package name always
        // comes from the activity passed in.
        Activity target = this.mCurrentActivity == null ? activity : this.mCurrentActivity;
        String packageName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(target, StringDecoder3.decode(new byte[]{}, 76), packageName, hashMap);
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity == null) {
            return;
        }
        if (this.mCallbacks == null) {
            this.mCallbacks = new HashMap<>();
        }
        // A second registration from the same activity class replaces the earlier callback instead
        // of adding another.
        this.mCallbacks.put(activity.getClass().getCanonicalName(), vivoAccountCallback);
    }

    public void setUserInfo(com.vivo.sdkplugin.cache.ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    public void showMessage(String string2) {
        // Only whether the text is null or empty changes what is reported; the text itself is not
        // sent.
        String[] arrstring = new String[]{TextUtils.isEmpty(string2)
                ? StringDecoder.decode(new byte[]{}, 5)
                : StringDecoder.decode(new byte[]{}, 241)};
        ReportHelper.reportWithParams(this.mContext, StringDecoder.decode(new byte[]{}, 218), arrstring);
    }
}
