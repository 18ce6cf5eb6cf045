package com.vivo.mobilead.unified.base.vaf.lottie;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The sound switch of a video template: the template names its two pictures, the view shows one of them.
 */
public class MuteButton extends ViewBase {

    private String muteImage;
    private String unmuteImage;
    private Bitmap[] images;
    private boolean muteShown;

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
        muteShown = true;
    }

    public void showUnmute() {
        muteShown = false;
    }
}
