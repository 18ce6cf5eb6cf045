package com.ex.jddh.vivo;

import android.app.Application;

/**
 * The app's start: sets up the holders that each part reads its context and config from.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // area 2
        // area 3
        sdk.core.common.app.holder.AppContextHolder.getInstance().init(this);
        androidx.lifecycle.ProcessLifecycleOwner.init(this);
        System.loadLibrary("gamebridge");
        com.game.bridge.GameBridge.initCallbacks();
        // area 4
        // area 5
        // area 6
        // area 7
    }
}
