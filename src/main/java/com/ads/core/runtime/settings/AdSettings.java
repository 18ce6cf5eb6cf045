package com.ads.core.runtime.settings;

/**
 * How native message views look: close style 0 shows the close icon, other styles the badge.
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private int closeStyle;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
