/*
 * Wraps a platform RatingBar as the engine's native view. The bar is built from the engine
 * context, made display-only, and assigned to __mNative so the engine lays it out and draws it.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The star rating of a template: five stars, halves shown.
 */
public class RatingView extends NativeViewBase {
    private final RatingBar ratingBar;

    public RatingView(VafContext context, ViewCache cache) {
        super(context, cache);
        ratingBar = new RatingBar(context.forViewConstruction());
        ratingBar.setNumStars(5);
        // With a step of 0.5 the shown value snaps to half stars; for example, a rating of 3.7
        // displays as 3.5 stars.
        ratingBar.setStepSize(0.5f);
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
