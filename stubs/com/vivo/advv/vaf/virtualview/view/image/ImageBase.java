// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public abstract class ImageBase extends NativeViewBase {

    public ImageBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public abstract void setBitmap(Bitmap bitmap);
}
