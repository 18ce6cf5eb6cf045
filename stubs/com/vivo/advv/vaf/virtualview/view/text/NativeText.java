// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.text;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    protected String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
