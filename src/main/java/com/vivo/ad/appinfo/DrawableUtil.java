/*
 * Builds a solid-color rectangle background with rounded corners, the radius given in dp and
 * converted to pixels.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtil;

/**
 * 纯色圆角矩形背景。
 */
public class DrawableUtil {
    public static GradientDrawable createRoundRectDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtil.dpToPx(context, radiusDp));
        // The string must be one Color.parseColor accepts, such as "#RRGGBB"; anything else throws
        // IllegalArgumentException.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
