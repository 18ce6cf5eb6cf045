// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.drawable.Drawable;

public class NativeImage extends ImageBase {
    protected String mSrc;
    protected Drawable mDrawable;

    public String getSrc() {
        return mSrc;
    }

    public void setImageDrawable(Drawable drawable, boolean reset) {
        mDrawable = drawable;
    }
}
