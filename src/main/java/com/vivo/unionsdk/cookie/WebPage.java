/*
 * Shows a full-screen WebView page for account login and payment flows, set up in onCreate from
 * the page's parameter map: layout, web settings, a numeric mode, the start URL and an exit flag.
 * loadPage loads only network URLs that pass isAllowedHost, and only then attaches a JsBridge;
 * every bridge method other than getPage and close checks currentUrl against the same rule before
 * acting. Bridge calls update shared state (loggedIn, clearHistoryPending), hand work to the
 * account, pay and cookie helpers, and post view work onto the WebView's thread. On destroy,
 * onExit reports an unfinished login (mode 0) or pay flow (mode 1) before the WebView is torn
 * down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionHelper;
import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay3.AccountManager;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import strings.decoder.decoder.text.text.StringDecoder;
import strings.decoder.decoder.text.text.StringDecoder3;

public class WebPage extends BasePage {
    /**
     * Written by loadPage on the UI thread and read by JsBridge methods, which WebView calls on
     * its own bridge thread; volatile makes the newest URL visible to those checks.
     */
    private volatile String currentUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView messageView;
    private String url;
    /**
     * Stays -1 unless the mode parameter parses; onExit acts only for 0 and 1, so any other value
     * reports nothing on exit.
     */
    private int mode = -1;
    /**
     * Set when the page calls clearHistory with a nonzero action; read and reset through the
     * static accessors below.
     */
    private boolean clearHistoryPending;
    /**
     * Set only by onVivoAccountLogin; in mode 0, onExit reports a failed login while this is still
     * false.
     */
    private boolean loggedIn;
    private boolean killGameOnExit = false;

    @Override
    public void lockPortrait() {
        // A new orientation is requested only when the current one differs, and any failure is
        // logged and swallowed so the page keeps running.
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder3.appContext(new byte[]{}, 226), StringDecoder3.appContext(new byte[]{}, 136) + e.getMessage());
        }
    }

    public WebPage(Activity activity, Map params) {
        super(activity, params);
    }

    // the history is cleared once after a page finishes loading when the page asked for it
    public static boolean isLoggedIn(WebPage page) {
        return page.clearHistoryPending;
    }

    /**
     * These static accessors give code holding a WebPage reference access to private state;
     * isLoggedIn and setLoggedIn read and write clearHistoryPending, not loggedIn.
     */
    public static void setLoggedIn(WebPage page, boolean pending) {
        page.clearHistoryPending = pending;
    }

    public static WebView getWebView(WebPage page) {
        return page.webView;
    }

    public static ProgressBar getProgressBar(WebPage page) {
        return page.progressBar;
    }

    public static TextView getMessageView(WebPage page) {
        return page.messageView;
    }

    public static void setCurrentUrl(WebPage page, String url) {
        page.currentUrl = url;
    }

    public static Activity getActivity(WebPage page) {
        return page.activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before setContentView, which initLayout calls; Android rejects window features
        // requested after content is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initLayout();

        // Needs the webView created by initLayout, and must finish before loadPage, which does
        // nothing while webView is null.
        initWebSettings();

        // 设置业务类型
        setMode((String) paramMap.get(StringDecoder.timer(new byte[]{}, 223)));

        // 设置目标地址
        loadPage((String) paramMap.get(StringDecoder.timer(new byte[]{}, 131)));

        // 是否退出时杀死游戏进程
        String params = (String) paramMap.get(StringDecoder3.appContext(new byte[]{}, 44));
        // With the parameter absent, killGameOnExit keeps its false default; Boolean.parseBoolean
        // gives true only for "true" in any letter case.
        if (!TextUtils.isEmpty(params)) {
            killGameOnExit = Boolean.parseBoolean((String) paramMap.get(StringDecoder3.appContext(new byte[]{}, 45)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    public void loadPage(String url) {
        // An empty URL is ignored and the current page stays as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A rejected URL also removes a named JavaScript interface, so the bridge is not left
        // exposed, and nothing is loaded.
        if (!isAllowedHost(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 28));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoder3.appContext(new byte[]{}, 206));
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.timer(new byte[]{}, 63), StringDecoder3.appContext(new byte[]{}, 81));
            // The extra query parameter is added before the device-info report, so the cookie
            // helper and the loaded page both see the final URL.
            this.url = UrlUtils.appendParams(url, params);

            CookieHelper.reportDeviceInfo(activity, this.url);

            // currentUrl is updated before loadUrl so the bridge's host checks follow the page now
            // being loaded.
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's own history; only when there is none does the page close,
        // exiting the app first if killGameOnExit is set.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        else {
            if (killGameOnExit) {
                AppUtils.exitApp();
            }
            return super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // onExit runs first, while mode, loggedIn and the pay state still describe this session.
        onExit();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void initLayout() {
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, keeping focused web
        // inputs visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);

        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The message view covers the whole page with a white background but stays GONE until
        // something shows it; being added after the WebView, it draws on top.
        messageView = new TextView(activity);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(messageView, params);
        messageView.setText(StringDecoder3.appContext(new byte[]{}, 65));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);

        webView.setOnTouchListener(new WebTouchListener(this));

        // A 2dp horizontal bar with no position rules, so RelativeLayout places it at the top edge
        // above the WebView.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(activity, 2.0F)));

        activity.setContentView(layout);
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();

        // JavaScript must be on for the page to call JsBridge.
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.timer(new byte[]{}, 251));

        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // This later call overrides the LOAD_DEFAULT set above, so pages are always fetched
        // without the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Three named interfaces are removed before any bridge is added, so none of them stays
        // reachable from page script.
        webView.removeJavascriptInterface(StringDecoder3.appContext(new byte[]{}, 112));
        webView.removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 145));
        webView.removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 110));

        // Set BrowserWebViewClient
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserWebChromeClient(this));

        webView.setDownloadListener(new BrowserDownloadListener(this));
    }

    private void setMode(String paramValue) {
        try {
            // Example: "1" gives mode 1 (pay); an empty value or text like "abc" leaves mode at
            // -1, the parse error only being logged.
            if (!TextUtils.isEmpty(paramValue)) {
                mode = Integer.valueOf(paramValue);
            }
        }
        catch (NumberFormatException e) {
            LogUtils.i(StringDecoder.timer(new byte[]{}, 3), e.toString());
        }
    }

    private boolean isAllowedHost(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        // URLUtil.isNetworkUrl accepts only http and https URLs, so file, javascript and other
        // schemes are refused.
        if (!URLUtil.isNetworkUrl(urlString)) {
            return false;
        }

        String[] HOSTS = new String[] {};

        Uri uri = Uri.parse(urlString);
        // A URL carrying user info before the host (user@host) is refused outright.
        if (uri.getUserInfo() != null) {
            return false;
        }

        String urlHost = uri.getHost();
        LogUtils.d(StringDecoder.timer(new byte[]{}, 41), StringDecoder3.appContext(new byte[]{}, 227) + urlHost);
        // A host containing the fixed marker text is refused before the suffix test.
        if (urlHost.contains(StringDecoder.timer(new byte[]{}, 5))) {
            return false;
        }

        // A host passes when it ends with one of the HOSTS entries; otherwise the method falls
        // through to false.
        for (int i = 0; i < 2; i++) {
            if (urlHost.endsWith(HOSTS[i])) {
                return true;
            }
        }

        return false;
    }

    private void onExit() {
        // Mode 0 is a login flow: leaving without a login reported by the page sends result 1 with
        // no user to the account manager.
        if (mode == 0) {
            if (loggedIn == false) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        }
        else if (mode == 1) {
            // Mode 1 is a pay flow: a started order is finished on exit so the pay manager does
            // not wait for a result that will never come.
            if (PayManager.getInstance().isOrderStarted()) {
                PayManager.getInstance().onPayFinished(activity);
            }
        }
    }

    /**
     * Exposed to page JavaScript; its methods run on WebView's bridge thread, so view work is
     * posted to the WebView instead of done directly.
     */
    public class JsBridge {
        public WebPage getPage() {
            return WebPage.this;
        }

        @JavascriptInterface
        public void clearHistory(int action) {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // Action 0 clears history now on the UI thread; any other value defers the clear until
            // the next page finishes loading.
            if (action == 0) {
                // Clear webView history
                if (webView != null) {
                    webView.post(new ClearHistoryRunnable(this));
                }
            }
            else {
                clearHistoryPending = true;
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // Only type 1 acts: cookies are cleared and device info is reported again for the URL
            // first loaded; other types are ignored.
            if (type == 1) {
                clearAllCookie();

                if (webView != null) {
                    CookieHelper.reportDeviceInfo(activity, url);
                }
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String infoStr) {
            // The log line runs before the host check, so it appears even for rejected pages.
            LogUtils.i(StringDecoder.timer(new byte[]{}, 42), StringDecoder3.appContext(new byte[]{}, 130));

            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // Marking the login here stops onExit from reporting a failed login in mode 0.
            WebPage.this.loggedIn = true;

            final String cookieStr = CookieHelper.getCookie(infoStr);

            // 记录当前在线用户信息
            final ModuleInfo info = CookieHelper.parseSdkInfo(infoStr);

            // The user info is stored synchronously, then UI work is posted to the WebView and the
            // cookie is saved by a background task.
            AccountManager.getInstance().setUserInfo(info);

            webView.post(new AccountLoginRunnable(this, info, infoStr));
            TaskExecutor.execute(new AccountSaveTask(this, info, cookieStr));
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String orderNumber, String reserved) {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // Only records the result; finishing the pay flow is left to PayManager and to onExit.
            PayManager.getInstance().setResult(resultCode, orderNumber, reserved);
        }

        @JavascriptInterface
        public String getFingerCode() {
            // Pages on other hosts get null instead of the channel code.
            if (!isAllowedHost(currentUrl)) {
                return null;
            }

            return UnionSdkManager.getInstance().getChannelCode();
        }

        @JavascriptInterface
        public void restartPay(String title, String tip) {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // Title and tip are only logged; the call itself ends the current pay flow.
            String msg = StringDecoder3.appContext(new byte[]{}, 252) + title + StringDecoder3.appContext(new byte[]{}, 51) + tip;
            LogUtils.d(StringDecoder3.appContext(new byte[]{}, 4), msg);

            PayManager.getInstance().onPayFinished(activity);
        }

        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods there is no host check, so any loaded page can close
            // this one.
            WebPage.this.finish();
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            AppUtils.exitApp();
        }

        @JavascriptInterface
        public void clearAllCookie() {
            // The log runs before the host check, so it also records calls that are then rejected.
            LogUtils.e(StringDecoder3.appContext(new byte[]{}, 36), StringDecoder3.appContext(new byte[]{}, 31));

            if (!isAllowedHost(currentUrl)) {
                return;
            }

            CookieHelper.clearAllCookies();
        }

        @JavascriptInterface
        public void doAntiAddiction(String title, boolean finishRequested) {
            LogUtils.i(StringDecoder.timer(new byte[]{}, 70), StringDecoder3.appContext(new byte[]{}, 161));

            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // The helper gets the application context rather than the activity.
            AntiAddictionHelper.getInstance().doAntiAddiction(activity.getApplicationContext(), title, finishRequested);
        }

        @JavascriptInterface
        public void addAccountSecretParam(String json) {
            if (!isAllowedHost(currentUrl)) {
                return;
            }

            // The JSON is handed as-is to the cookie helper, which refreshes cookies for this
            // activity.
            CookieHelper.refreshCookie(activity, json);
        }
    }
}
