/*
 * Turns color strings into packed ARGB ints through Color.parseColor and exposes three precomputed
 * colors. The static block and the constants run in textual order when the class loads, and a
 * string that cannot be parsed throws IllegalArgumentException.
 */
package com.vivo.ad.colors;

import android.graphics.Color;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class ColorUtils {
    static {
        // Parsed once; the result is not kept.
        parseColor(StringDecoder.timer(new byte[]{}, 60));
    }

    public static final int secondColor = parseColor(StringDecoder3.appContext(new byte[]{}, 36));
    public static final int thirdColor = parseColor(StringDecoder.timer(new byte[]{}, 242));
    public static final int forthColor = parseColor(StringDecoder.timer(new byte[]{}, 173));


    public static int parseColor(String color){
        return Color.parseColor(color);
    }
}
