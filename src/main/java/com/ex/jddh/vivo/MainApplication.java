package com.ex.jddh.vivo;

import android.app.Application;

/**
 * The app's start: sets up what each part reads its context and config from.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
