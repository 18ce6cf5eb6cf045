/*
 * Download listener for the web page: it downloads nothing itself but opens the URL with an
 * ACTION_VIEW intent from the page's activity, leaving the file to whichever app takes it.
 */
package com.vivo.unionsdk.cookie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands downloads to the browser.
 */
public class BrowserDownloadListener implements DownloadListener {
    public final WebPage page;

    public BrowserDownloadListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // With no app to open the URL, the exception is caught and the download is silently
        // skipped.
        try {
            WebPage.getActivity(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no browser on this device
        }
    }
}
