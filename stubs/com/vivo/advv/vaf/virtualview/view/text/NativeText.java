// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    protected TextView mNative;
    protected String mText;

    public NativeText(VafContext context, ViewCache cache) {
        super(context, cache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mNative.setText(text);
    }
}
