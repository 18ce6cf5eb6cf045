package com.vivo.mobilead.unified.base.lottie;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class RatingView extends ViewBase {
    private float rating;

    public void setRating(float rating) {
        this.rating = rating;
    }
}
