/*
 * Any interactMode other than 1 passes; mode 1 needs a non-null webview whose isClick() reports
 * that the user tapped the page.
 */
package com.vivo.mobilead.unified.base.view.card;

import com.vivo.ic.webview.CommonWebView;

/**
 * h5 下载按钮调用的校验：interactMode 为 1 时只认用户在页面上点过之后的调用。
 */
public class ClickValidator {
    public static boolean isValid(int interactMode, CommonWebView webView) {
        if (interactMode != 1) {
            return true;
        }
        return webView != null && webView.isClick();
    }
}
