// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    protected ImageView mNative;
    protected String mSrc;

    public NativeImage(VafContext context, ViewCache cache) {
        super(context, cache);
        mNative = new ImageView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    // the drawable stands in for the template's image source; refresh redraws at once
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.invalidate();
        }
    }
}
