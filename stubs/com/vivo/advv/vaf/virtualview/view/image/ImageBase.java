// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageBase extends ViewBase {
    protected Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
