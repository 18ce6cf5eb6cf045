/*
 * Chrome client that copies the WebView's load progress, 0 to 100, onto the page's progress bar.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress.
 */
public class BrowserWebChromeClient extends WebChromeClient {
    public final WebPage page;

    public BrowserWebChromeClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar may be null; then the progress value is ignored.
        if (WebPage.getProgressBar(page) != null) {
            WebPage.getProgressBar(page).setProgress(newProgress);
        }
    }
}
