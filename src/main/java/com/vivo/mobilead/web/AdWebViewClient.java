/*
 * Base WebViewClient for ad h5 pages that keeps the objects subclasses need: the context, both web
 * views, the two mode flags and the ad. It overrides no callback, so page handling stays the
 * platform default.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;

/**
 * 广告 h5 页面的 WebViewClient（平台默认行为），记下所属的 webview 与广告。
 */
public class AdWebViewClient extends WebViewClient {
    /**
     * The fields are protected and are set only in the constructor, for subclasses to read.
     */
    protected Context context;
    protected CommonWebView webView;
    protected WebView hostView;
    protected boolean webClientMode;
    protected boolean landingPage;
    protected AdItem adItem;

    public AdWebViewClient(Context context, CommonWebView webView, WebView hostView, boolean webClientMode,
                           boolean landingPage, AdItem adItem) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.webClientMode = webClientMode;
        this.landingPage = landingPage;
        this.adItem = adItem;
    }
}
