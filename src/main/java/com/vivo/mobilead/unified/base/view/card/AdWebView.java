/*
 * Web view for ad content that gets a transparent background and is raised above its siblings on
 * creation. setLightComponentsListener exposes a JavaScript bridge wired to the given listener,
 * and loadAd installs a client that reports page load errors for the stored ad item.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.ComponentJsBridge;
import com.vivo.mobilead.unified.base.callback.ComponentListener;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.web.AdWebViewClient;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AdWebView extends CommonWebView {
    private ComponentListener listener;
    private AdItem adItem;

    public AdWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(0);
        bringToFront();
    }

    public void setLightComponentsListener(ComponentListener componentsListener) {
        this.listener = componentsListener;
        // A null listener registers no bridge, and a bridge added by an earlier call is not
        // removed here.
        if (this.listener != null) {
            addJavascriptInterface(new ComponentJsBridge(getContext(), this.listener),
                    u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 134));
        }
    }

    public void loadAd(final AdItem adItem, final String url) {
        this.adItem = adItem;
        // The item is stored even when null; a null item then leaves the previous web view client
        // in place.
        if (adItem == null) {
            return;
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adItem.getWebClientMode(), false, adItem) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Reads the field rather than the parameter, so a later loadAd call changes which
                // item errors are reported for, while url stays the one captured here.
                ErrorReporter.reportError(AdWebView.this.adItem, url, 1);
            }
        });
    }
}
