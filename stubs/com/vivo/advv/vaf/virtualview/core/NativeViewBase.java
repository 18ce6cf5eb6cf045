// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

// a template node drawn by an ordinary Android view
public class NativeViewBase extends ViewBase {
    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }
}
