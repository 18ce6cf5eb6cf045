package com.vivo.mobilead.unified.base.callback;

/**
 * 轻组件（h5 页面中的组件）事件的接收方。
 */
public interface ComponentListener {
}
