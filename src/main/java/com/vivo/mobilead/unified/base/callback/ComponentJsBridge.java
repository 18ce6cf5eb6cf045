/*
 * Only stores the context and the listener given to its constructor; both fields are set once and
 * never reassigned in the code shown.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

/**
 * 注入 h5 页面的轻组件桥，把页面事件交给 ComponentListener。
 */
public class ComponentJsBridge {
    private Context context;
    private ComponentListener listener;

    public ComponentJsBridge(Context context, ComponentListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
