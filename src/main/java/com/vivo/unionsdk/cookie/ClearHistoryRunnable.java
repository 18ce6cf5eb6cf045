package com.vivo.unionsdk.cookie;

/**
 * Clears the web view's history on its own thread.
 */
public class ClearHistoryRunnable implements Runnable {
    public final WebPage.JsBridge bridge;

    public ClearHistoryRunnable(WebPage.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (WebPage.getWebView(bridge.getPage()) != null) {
            WebPage.getWebView(bridge.getPage()).clearHistory();
        }
    }
}
