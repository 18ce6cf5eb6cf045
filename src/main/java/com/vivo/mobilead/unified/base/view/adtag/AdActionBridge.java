package com.vivo.mobilead.unified.base.view.adtag;

/**
 * 交互卡片 h5 调 native 的桥（方法由页面以 JS 调用）。
 */
public interface AdActionBridge {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String event, String msg);
}
