package com.vivo.unionsdk;

import android.content.Context;

/**
 * The floating assistant window over the game; the game-service app draws it, so this only
 * keeps whether it should be shown.
 */
public class FloatWindowManager {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean showing;

    public FloatWindowManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean canShow() {
        return started && appType == 0;
    }

    public void start() {
        started = true;
    }

    public void show() {
        showing = canShow();
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
