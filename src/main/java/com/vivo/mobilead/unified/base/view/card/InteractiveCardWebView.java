/*
 * Shows an ad's h5 page in one of two modes and connects it back to native ad handling. bindAd
 * stores the ad and its context, installs the JS bridges and clients, and then loads a page. When
 * interact is set it loads the card's interact URL; otherwise, in smart-h5 mode, it loads the
 * smart page followed by the ad's smart URL with an orientation parameter. Page calls arrive
 * through actionBridge or through DownloadBridge and preloader, which start downloads or jumps and
 * report clicks. Interactive cards also get a one-second onTimer tick, plus focus and mute
 * messages sent to the page as JavaScript URLs.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AppLinkInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.model.click.AdClickType;
import com.vivo.mobilead.network.UrlParamBuilder;
import com.vivo.mobilead.unified.base.view.adtag.AdActionBridge;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdParamUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ApkUtil;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.permission.PermissionHelper;
import com.vivo.mobilead.util.permission.PermissionListener;
import com.vivo.mobilead.util.permission.PermissionRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import protect.text.strings.codec.decode.StringDecoder;
import protect.text.strings.codec.decode.StringDecoder3;

/**
 * 交互卡片中的 webview
 */
public class InteractiveCardWebView extends CommonWebView implements IView {
    /**
     * Receives the preload flag in smart-h5 mode; setupWebView exposes it to the page as a JS
     * interface.
     */
    private Preloader preloader = new Preloader();

    /**
     * 是否为交互卡片
     */
    private boolean interact = false;

    /**
     * Smart-h5 mode is on by default, but interact takes precedence in both bindAd and
     * setupWebView.
     */
    private boolean smartH5 = true;

    /**
     * 当前 window 是否获取了焦点
     */
    private boolean windowFocused = getVisibility() == View.VISIBLE;

    /**
     * Set by bindAd, which must run before any bridge call, because the bridges use this field
     * without a null check.
     */
    private AdItem adModel;
    private WebCallback callback;

    private Context context;
    private int position;
    private int sequence;
    /**
     * Result of the last download call from DownloadBridge: either the direct-download result or
     * dispatchClick's jump mode, and -1 while one is being computed. It is sent with the click
     * report.
     */
    private int downloadStatus;
    private String sourceTag;
    private BackUrlInfo backUrlInfo;
    /**
     * Main-looper handler used only for the interactive timer. destroy() sets it to null, after
     * which the timer and pause/resume skip it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to direct downloads; it stays 1 until setFrom changes it.
     */
    private int fromType = 1;


    public InteractiveCardWebView(Context context) {
        this(context, null);
    }

    public InteractiveCardWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveCardWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept apart from getContext() and used for orientation, download state and download
        // calls.
        this.context = context;
    }

    public void setFrom(int fromType) {
        this.fromType = fromType;
    }

    public void setInteract(boolean interact) {
        // Must be set before bindAd, which reads it to choose both the bridges and the URL to
        // load.
        this.interact = interact;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * 每秒回调一次 callback，直到被移除
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The tick is sent before the task reschedules itself, so the first tick comes one
            // second after resumeInteract.
            if (callback != null) {
                callback.onTimer();
            }
            // After destroy() the handler is null, so the loop ends at the next tick.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onRequest(PermissionRequest request) {
            Context context1 = getContext();
            // Permission requests are handled only when the view sits in an Activity context;
            // otherwise nothing is done with them.
            if (context1 instanceof Activity) {
                PermissionHelper.handleRequest(request, adModel, (Activity) context1);
            }
        }
    };

    /**
     * These IView methods let the template engine measure and lay out this view by delegating to
     * the matching platform View methods.
     */
    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void loadUrl(String filePath) {
        super.loadUrl(filePath);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    /**
     * @return 跳转模式
     * -1 未跳转（无跳转信息）
     * 1 deeplink 或链接跳转
     * 2 落地页跳转（deeplink 失败或链接无法打开）
     */
    private int dispatchClick(boolean isDownload) {
        // The three reads below assume bindAd has already stored an ad.
        AppLinkInfo item = adModel.getAppLinkInfo();
        AdExtraInfo extraInfo = adModel.getExtraInfo();
        String reqId = adModel.getRequestId();
        // Jump type 1 tries a deep link first. Any failure opens the landing page instead and
        // reports the failure's code and message, so a failing deep link returns 2.
        if (extraInfo != null && 1 == extraInfo.getJumpType()) {
            DeepLinkResult result = AdJumpUtil.openDeepLink(context, adModel, backUrlInfo, sequence);
            if (result.success) {//deeplink 跳转成功，上报deeplink 跳转成功事件
                ErrorReporter.reportDeepLink(adModel, 0, 0, ""
                        , sourceTag, -1, -1, reqId);
                return 1;
            } else {
                AdJumpUtil.openLandingPage(getContext(), adModel, isDownload, sourceTag, sequence);
                ErrorReporter.reportDeepLink(adModel, 1, result.errorCode, result.errorMessage, sourceTag, -1, -1, reqId);
                return 2;
            }
        }

        // Without jump type 1, an app link opens directly when something can handle it, after the
        // sequence is recorded in the ad's params; otherwise the landing page opens.
        if (item != null) {
            if (AdJumpUtil.canOpen(getContext(), item.getLink())) {
                AdParamUtil.putParam(adModel, StringDecoder.timer(new byte[]{}, 109), String.valueOf(sequence));
                AdJumpUtil.openLink(getContext(), item.getLink(), adModel, sourceTag, String.valueOf(position), String.valueOf(sequence));
                return 1;
            } else {
                AdJumpUtil.openLandingPage(getContext(), adModel, isDownload, sourceTag, sequence);
                return 2;
            }
        }
        // Neither jump type 1 nor an app link is present, so nothing is opened.
        return -1;
    }

    /**
     * 绑定广告到 webview
     */
    public void bindAd(final AdItem adModel, final String source, final BackUrlInfo info, final int sequence, final int position) {
        this.adModel = adModel;
        this.backUrlInfo = info;
        this.sourceTag = source;
        this.position = position;
        this.sequence = sequence;
        // The bridges and clients are installed before any URL is loaded.
        setupWebView(getContext(), adModel);
        if (interact) {// 交互卡片
            // Interactive mode needs a non-empty interact URL; without one, nothing loads.
            if (adModel.getInteractInfo() != null && !TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
                loadUrl(adModel.getInteractInfo().getUrl());
                // The card starts paused, with no timer and the page told it lacks focus, and
                // unmuted, until resumeInteract is called.
                pauseInteract();
                setMute(false);
            }
        } else if (smartH5) {
            String url = adModel.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> hashMap = new HashMap<>();
                // Orientation 1 and the other orientations get different query parameters appended
                // to the smart URL.
                if (DensityUtil.getOrientation(context) == 1) {
                    hashMap.put(StringDecoder.timer(new byte[]{}, 80),
                            StringDecoder.timer(new byte[]{}, 27));
                } else {
                    hashMap.put(StringDecoder3.appContext(new byte[]{}, 25),
                            StringDecoder3.appContext(new byte[]{}, 158));
                }
                url = UrlParamBuilder.appendParams(url, hashMap);
            }
            if (!TextUtils.isEmpty(url)) {
                // Flag 1 goes to the preloader, and then the smart page and the ad URL are loaded
                // in that order.
                setPreloadFlag(1);
                loadSmartPage();
                loadUrl(url);
            }
        }
    }

    /**
     * 暂停交互卡片计时，并通知 h5 失去焦点
     */
    public void pauseInteract() {
        if (interact) {
            if (handler != null) {
                // Removes every pending callback on this handler, which in this class is only the
                // timer task.
                handler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }

    /**
     * 启用智能 webview 加载
     */
    public void loadSmartPage() {
        if (smartH5) {
            loadUrl(StringDecoder.timer(new byte[]{}, 116));
        }
    }

    /**
     * 设置 preload flag
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.setFlag(flag);
        }
    }

    private void setupWebView(Context context, final AdItem adItem) {
        // API 11 到 18 之间移除这些 JS 接口
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 177));
            removeJavascriptInterface(StringDecoder3.appContext(new byte[]{}, 79));
            removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 63));
        }
        // Defaults to 1, meaning a page tap is required, when the ad has no config; the value goes
        // to DownloadBridge for ClickValidator.
        int interactMode = 1;
        if (adItem != null && adItem.getAdConfig() != null) {
            interactMode = adItem.getAdConfig().getInteractMode();
        }
        // One set of bridges is added: actionBridge for interactive cards, DownloadBridge plus
        // preloader for smart h5, and none otherwise.
        if (interact) {
            addJavascriptInterface(actionBridge, StringDecoder.timer(new byte[]{}, 117));
        } else if (smartH5) {// 注入下载按钮桥梁
            addJavascriptInterface(new DownloadBridge(this, interactMode), StringDecoder.timer(new byte[]{}, 209));
            addJavascriptInterface(preloader, StringDecoder3.appContext(new byte[]{}, 162));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s, String s1, String s2, long l) {
                // A download started by the page is only reported; the last argument is 0 if the
                // user tapped the page and 1 if not.
                ErrorReporter.reportDownloadStart(adItem, sourceTag, isClick() ? 0 : 1);
            }
        });
        // This client subclass runs the base handling first and then forwards page finish and both
        // kinds of load error to the WebCallback.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adItem) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (callback != null) {
                    callback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
                // The callback treats an SSL error as a load error, whatever the base class did
                // with the handler.
                super.onReceivedSslError(webView, errorHandler, error);
                if (callback != null) {
                    callback.onLoadError();
                }
            }
        });
    }

    /**
     * 上报互动广告点击数据
     */
    private void sendAdReport(final int interactiveState, int interactType, final String sourceTag, final boolean isDownload, AdClickInfo clickInfo) {
        final AdItem adItem = this.adModel;
        // No report is made without a bound ad.
        if (adItem == null) return;
        // The same -999 is passed in every coordinate slot of both reports.
        AdReportUtil.report(adItem, AdClickType.WEB_CLICK, -999, -999, -999, -999, -999, -999, -999, -999, this.sourceTag, clickInfo);
        int downloadState = AdInfoUtil.getDownloadState(context, adItem);
        // The parameter sourceTag, the bridge's label, shadows the field; this.sourceTag is the
        // tag bound with the ad, and downloadStatus is the value the bridge has just computed.
        ErrorReporter.reportClick(adItem, downloadState, interactiveState, interactType, -999, -999, -999, -999, this.downloadStatus, this.sourceTag, adItem.getRequestId(), BaseParser.Status.value + "", 1, false, sourceTag, isDownload);
    }

    /**
     * 通知 h5 当前 window 的焦点状态
     */
    public void notifyFocusChanged(boolean getFocus) {
        if (interact) {
            // The JSON event is delivered by loading a JavaScript URL built around it; a
            // JSONException during put is only logged, which leaves a partial object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder3.appContext(new byte[]{}, 255), StringDecoder.timer(new byte[]{}, 86));
                jsonObject.put(StringDecoder3.appContext(new byte[]{}, 39), getFocus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String notifyString = jsonObject.toString();
            loadUrl(StringDecoder.timer(new byte[]{}, 178)
                    + notifyString + StringDecoder3.appContext(new byte[]{}, 145));
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            // Registered on attach and removed on detach and in destroy, so windowFocused changes
            // only while the view is attached.
            treeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // isViewable reads this together with the view's visibility.
            windowFocused = hasFocus;
        }
    };

    private void unregisterFocusListener() {
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * 交互卡片继续计时，并通知 h5 获得焦点
     */
    public void resumeInteract() {
        if (interact) {
            if (handler != null) {
                // Clearing first keeps repeated resumes from starting a second timer loop; the
                // first tick comes after 1000 ms.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshTask, 1000);
            }
            notifyFocusChanged(true);
        }
    }

    @Override
    public void destroy() {
        // The three JS interfaces are removed before the view leaves its parent and the WebView is
        // released.
        removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 191));
        removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 183));
        removeJavascriptInterface(StringDecoder3.appContext(new byte[]{}, 106));
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        unregisterFocusListener();

        if (handler != null) {
            // Clearing and nulling the handler stops the timer, and later pause and resume calls
            // then skip it.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    public void setWebCallback(WebCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送 js 事件，通知 h5 更新静音状态
     */
    public void setMute(boolean shouldMute) {
        if (interact) {
            // Only interactive cards receive the mute message, which is sent like the focus
            // message as a JavaScript URL.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.timer(new byte[]{}, 65), StringDecoder3.appContext(new byte[]{}, 73));
                jsonObject.put(StringDecoder3.appContext(new byte[]{}, 15), shouldMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String notifyString = jsonObject.toString();
            loadUrl(StringDecoder3.appContext(new byte[]{}, 156)
                    + notifyString + StringDecoder3.appContext(new byte[]{}, 66));
        }
    }

    /**
     * Page-facing bridge for smart-h5 mode. It supplies the download button text and starts a
     * download or a jump when the page's button is used.
     */
    public final class DownloadBridge {

        private CommonWebView webView;
        private int interactMode;

        public DownloadBridge(CommonWebView webView, int interactMode) {
            this.webView = webView;
            this.interactMode = interactMode;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // Any failure is logged and an empty label is returned, so the page gets no
                // exception from this call.
                return AdInfoUtil.getDownloadButtonText(context, adModel);
            } catch (Exception e) {
                String msg = StringDecoder3.appContext(new byte[]{}, 172) + e.getMessage();
                VOpenLog.w(StringDecoder.timer(new byte[]{}, 234), msg);
                return "";
            }
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // In interact mode 1, a call that was not preceded by a user tap on the page is
            // ignored completely, including the report.
            if (!ClickValidator.isValid(interactMode, this.webView))
                return;
            // Click flag 8 is set and permissions are checked before any download or jump.
            adModel.setClickFlag(8);
            PermissionHelper.checkPermission(adModel, permissionListener);
            downloadStatus = -1;
            boolean isApkInstalled = ApkUtil.isInstalled(adModel);
            // Direct-download ads start the download here. Others go through dispatchClick, whose
            // -1, 1 or 2 becomes downloadStatus; for example, an app link that cannot be opened
            // gives 2.
            if (DownloadUtil.isDirectDownload(adModel)) {
                downloadStatus = DownloadUtil.startDirectDownload(context, adModel, fromType, sourceTag, position, sequence);
            } else {
                downloadStatus = dispatchClick(isApkInstalled);
            }
            // Reported as interaction type 2, with the installed state as the download flag, after
            // downloadStatus is set so the report carries it.
            sendAdReport(-1, 2, StringDecoder.timer(new byte[]{}, 112), isApkInstalled, AdClickInfo.clickInfo);
        }

        @JavascriptInterface
        public void streamDownloadApp(int interactionType, boolean notifyApi) {
            if (!ClickValidator.isValid(interactMode, this.webView))
                return;
            adModel.setClickFlag(8);
            PermissionHelper.checkPermission(adModel, permissionListener);
            downloadStatus = -1;
            if (DownloadUtil.isDirectDownload(adModel)) {
                downloadStatus = DownloadUtil.startDirectDownload(context, adModel, fromType, sourceTag, position, sequence);
            } else {
                // Here the page's notifyApi flag, not the installed state, is passed to
                // dispatchClick and to the report.
                downloadStatus = dispatchClick(notifyApi);
            }
            // The interaction type comes from the page instead of the fixed 2 used above.
            sendAdReport(-1, interactionType, StringDecoder.timer(new byte[]{}, 53), notifyApi, AdClickInfo.clickInfo);
        }
    }

    /**
     * js 调 native 的桥梁
     */
    private AdActionBridge actionBridge = new AdActionBridge() {
        @JavascriptInterface
        public void downloadApp() {
            // handleDownload chooses between a download and a jump; its result and the installed
            // state go to the WebCallback.
            final boolean isApkInstalled = ApkUtil.isInstalled(adModel);
            adModel.setClickFlag(8);
            int jumpType = DownloadUtil.handleDownload(getContext(), adModel, isApkInstalled, false, sourceTag, adModel.getRequestId(), backUrlInfo, sequence, position);
            if (callback != null) {
                callback.onDownloadClick(jumpType, isApkInstalled, AdClickInfo.clickInfo);
            }
        }


        // view 可见且 window 处于聚焦状态
        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is visible and its window has focus; windowFocused keeps its
            // initial value until the first focus change after attach.
            return getVisibility() == View.VISIBLE && windowFocused;
        }

        // 上报 js 传来的广告事件
        @JavascriptInterface
        public void reportAdEvent(String event, String msg) {
            // Page events are passed to ErrorReporter unchanged, together with the bound ad.
            ErrorReporter.reportEvent(adModel, event, msg);
        }
    };

}
