/*
 * Shows one of two bitmaps in a platform ImageView that serves as the engine's native view: index
 * 0 is the muted picture and index 1 the unmuted one. The template's two image names are exposed
 * through getters, so the matching bitmaps can be supplied with setImages.
 */
package com.vivo.mobilead.unified.base.vaf.lottie;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The sound switch of a video template: the template names its two pictures, the view shows one of them.
 */
public class MuteButton extends NativeViewBase {

    private final ImageView imageView;
    private String muteImage;
    private String unmuteImage;
    private Bitmap[] images;

    public MuteButton(VafContext context, ViewCache cache) {
        super(context, cache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    public String getMuteImage() {
        return muteImage;
    }

    public String getUnmuteImage() {
        return unmuteImage;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void showMute() {
        // A null or too-short array leaves the current picture unchanged; showUnmute needs at
        // least two entries.
        if (images != null && images.length > 0) {
            imageView.setImageBitmap(images[0]);
        }
    }

    public void showUnmute() {
        if (images != null && images.length > 1) {
            imageView.setImageBitmap(images[1]);
        }
    }
}
