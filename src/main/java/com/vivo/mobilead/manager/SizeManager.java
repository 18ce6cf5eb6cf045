/*
 * Lazily created singleton that reads the display metrics of the given context and returns the
 * width and height in pixels as a ScreenSize.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

public class SizeManager {

    private static volatile SizeManager instance;

    public static SizeManager getInstance() {
        if (instance == null) {
            synchronized (SizeManager.class) {
                if (instance == null) {
                    instance = new SizeManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context throws NullPointerException, and null is returned only when the metrics
     * object is null.
     */
    public ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return null;
        }
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
