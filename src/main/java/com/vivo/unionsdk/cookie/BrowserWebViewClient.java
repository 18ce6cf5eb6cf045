/*
 * Drives a WebPage container's screen from WebView events: page start and finish show and hide its
 * progress bar, and a failed main-frame load swaps in a fallback page and reveals its message
 * view. Link clicks are routed by scheme. Network links must pass the host check, and are then
 * loaded in this same view, sent with the page being left as a request header when there is one.
 * Other schemes go to the system as an intent. A logged-in flag on the container makes the next
 * history update wipe the back stack once.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringprotect.runtime.internal.decoder.impl.StringDecoder;
import stringprotect.runtime.internal.decoder.impl.TextDecoder;

public class BrowserWebViewClient extends WebViewClient {
    public final WebPage container;

    public BrowserWebViewClient(WebPage page) {
        this.container = page;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // 标记位为真时清空一次历史记录
        if (WebPage.isLoggedIn(this.container) && WebPage.getWebView(this.container) != null) {
            // The flag is reset before clearing, so only the first history update after it was set
            // clears the stack.
            WebPage.setLoggedIn(this.container,false);
            WebPage. getWebView(this.container).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d(StringDecoder.decode(new byte[]{}, 206), TextDecoder.decode(new byte[]{}, 192) + url);
        WebPage.getProgressBar(this.container).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPage.getProgressBar(this.container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources such as images or scripts are ignored, so one broken asset does
        // not replace the whole page.
        if (!request.isForMainFrame()) {
            return;
        }
        // The view is pointed at the fallback page first, and the container's message view is then
        // shown over it.
        view.loadUrl(TextDecoder.decode(new byte[]{}, 218));
        WebPage.getMessageView(this.container).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            // Returning false lets the WebView handle a null URL by its default behaviour.
            return false;
        }
        LogUtils.d(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 241) + url);
        if (URLUtil.isNetworkUrl(url)) {
            if (!UrlHostChecker.isAllowedUrl(url)) {
                LogUtils.w(StringDecoder.decode(new byte[]{}, 213), TextDecoder.decode(new byte[]{}, 83));
                // Returning true without loading drops the blocked link, so the current page stays
                // as it is.
                return true;
            }
            // The target is recorded before any load attempt, so it is set even if the load with
            // headers below fails.
            WebPage.setCurrentUrl(this.container,url);
            // The new load has not started yet, so getUrl still returns the page being left, which
            // becomes the header value.
            String refererUrl = view.getUrl();
            LogUtils.d(TextDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 19) + refererUrl);
            if (!TextUtils.isEmpty(refererUrl)) {
                // 携带当前页面地址作为请求头
                HashMap<String, String> header = new HashMap<>();
                try {
                    String refererField = UrlUtils.normalizeUrl(view.getUrl());
                    header.put(StringDecoder.decode(new byte[]{}, 113), refererField);
                    view.loadUrl(url, header);
                    return true;
                } catch (Exception e) {
                    // The exception is only logged, and control falls through to the plain load
                    // below, without the header.
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 173), e);
                }
            }
            view.loadUrl(url);
            return true;
        } else {
            // 非网络链接交给系统处理
            String action = StringDecoder.decode(new byte[]{}, 56);
            try {
                Intent intent = new Intent(action, Uri.parse(url));
                WebPage.getActivity(this.container).startActivity(intent);
            } catch (Exception e) {
                LogUtils.d(TextDecoder.decode(new byte[]{}, 52), e.getMessage());
            }
            // True is returned even when no activity accepts the intent, so the WebView never
            // tries to load a non-network scheme itself.
            return true;
        }
    }
}
