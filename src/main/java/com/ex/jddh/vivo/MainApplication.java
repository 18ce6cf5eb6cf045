package com.ex.jddh.vivo;

import android.app.Application;

import app.sdk.core.base.config.AppHolder;

/**
 * The app's start: sets up the holders that each part reads its context and config from.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getConfig().init(this);
        // area 2
        // area 3
        // area 4
        // area 5
        app.ad.splash.internal.config.ConfigStore.init(this);
        app.ad.splash.internal.net.PreferenceStore.init(this);
        com.devicebrand.util.DeviceInfo.init(this);
        // area 6
        // area 7
    }
}
