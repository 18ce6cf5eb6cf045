package com.ads.core.config.style;

/**
 * Style of the full-screen native card: mode 0 is the width-led layout, others the height-led one.
 */
public class AdViews {
    private static final AdViews DEFAULT = new AdViews();
    private int mode;

    public static AdViews getDefault() {
        return DEFAULT;
    }

    public int getMode() {
        return mode;
    }
}
