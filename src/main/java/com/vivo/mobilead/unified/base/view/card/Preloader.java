/*
 * Holds an int flag that setFlag writes from Java and getFlag exposes to page JavaScript through
 * the JavascriptInterface annotation.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.webkit.JavascriptInterface;

/**
 * 注入智能 h5 页面的预加载标记：1 为提前加载，0 为已展示给用户。
 */
public class Preloader {
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
