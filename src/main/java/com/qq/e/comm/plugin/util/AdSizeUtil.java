/*
 * Turns a requested ad size into a width and height in dp, each capped at the screen's size
 * converted from pixels to dp.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;

import textcrypt.runtime.core.decode.impl.StringDecoder;
import textcrypt.runtime.core.decode.impl.StringDecoder3;

public class AdSizeUtil {

    public static Pair<Integer, Integer> calculateSize(ADSize size, Context context) {
        // A width of -1 and a height of -2 are accepted markers; other non-positive values are
        // only logged, and processing continues.
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger2.error(StringDecoder3.appContext(new byte[]{}, 72), null);
        }

        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger2.error(StringDecoder.timer(new byte[]{}, 69), null);
        }
        final int maxWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        final int maxHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));

        // Any non-positive width, including -1, becomes the full screen width, and any negative
        // height, including -2, becomes 0. For example, width 500 on a 360 dp wide screen yields
        // 360.
        final int width = size.getWidth() <= 0 ? maxWidth : size.getWidth();
        final int height = Math.max(size.getHeight(), 0);
        return new Pair(width <= maxWidth ? width : maxWidth, height <= maxHeight ? height : maxHeight);

    }
}
