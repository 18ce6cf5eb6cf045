/*
 * Callbacks for a card web view, each with an empty default body, so a subclass overrides only the
 * events it needs.
 */
package com.vivo.mobilead.unified.base.view.card;

import com.vivo.mobilead.model.click.AdClickInfo;

/**
 * 卡片 webview 的回调：页面加载结果、计时、下载点击。
 */
public abstract class WebCallback {
    public void onTimer() {
    }

    public void onPageFinished(String url) {
    }

    public void onLoadError() {
    }

    public void onDownloadClick(int jumpType, boolean installed, AdClickInfo clickInfo) {
    }
}
