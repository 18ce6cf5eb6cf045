/*
 * Process startup: onCreate fills the config and context holders, loads the native game bridge,
 * wires up analytics and social, inits the settings stores and DeviceInfo, and starts the ad SDK
 * internals in a fixed order. A registered lifecycle callback hands each activity's events to the
 * analytics and social managers. The started flag is the per-process guard that the launcher sets
 * before its one-time setup.
 */
package com.ex.jddh.vivo;

import android.app.Application;

import app.sdk.core.base.config.AppHolder;

/**
 * The app's start: sets up the holders that each part reads its context and config from.
 */
public class MainApplication extends Application {
    /** Set once a launcher's onConsent has set going what runs once for each process. */
    boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
        // The config holder comes first, then the app context holder. ConfigHelper and most
        // DeviceInfo reads take their context from that holder, so it must be set before either is
        // used.
        AppHolder.getConfig().init(this);
        // ads: the app context, the process lifecycle, the game bridge
        sdk.core.common.app.holder.AppContextHolder.getInstance().init(this);
        androidx.lifecycle.ProcessLifecycleOwner.init(this);
        // Loads the native gamebridge library before initCallbacks is called on the bridge.
        System.loadLibrary("gamebridge");
        com.game.bridge.GameBridge.initCallbacks();
        // analytics and social
        com.tencent.mmkv.MMKV.initialize(this);
        // Both analytics objects are captured by the lifecycle callbacks below, so the same
        // instances receive every activity event from here on.
        final analytics.bridge.adapter.AnalyticsHubService analyticsHub = new analytics.bridge.adapter.AnalyticsHubService();
        final analytics.sdk.stats.AnalyticsCoreLifecycle analyticsCore = new analytics.sdk.stats.AnalyticsCoreLifecycle();
        // Each step is called on the hub and then the core, in the order prepare, attach base
        // context, application create, following the application's own lifecycle.
        analyticsHub.ensureInstance();
        analyticsCore.prepare();
        analyticsHub.applicationAttachBaseContext(this, getBaseContext());
        analyticsCore.onAttachBaseContext(this, getBaseContext());
        analyticsHub.applicationOnCreate(this);
        analyticsCore.onApplicationCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
                analyticsHub.activityOnCreate(activity);
                analyticsCore.onActivityCreate(activity);
                com.x.social.SocialManager.getInstance().activityOnCreate(activity);
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
                com.x.social.SocialManager.getInstance().activityonStart(activity);
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
                analyticsHub.activityOnResume(activity);
                analyticsCore.onActivityResume(activity);
                com.x.social.SocialManager.getInstance().activityOnResume(activity);
                // On each resume the activity's local class name is also recorded with the flood
                // monitor.
                app.core.util.stats.EventFloodMonitor.getInstance().trackPage(activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
                analyticsHub.activityOnPause(activity);
                analyticsCore.onActivityPause(activity);
                com.x.social.SocialManager.getInstance().activityOnPause(activity);
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
                com.x.social.SocialManager.getInstance().activityOnStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
                com.x.social.SocialManager.getInstance().activityOnSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
                // Destroy is sent to the AnalyticsHub singleton rather than to the captured
                // analyticsHub instance used by the other callbacks.
                com.hi.analytics.AnalyticsHub.getInstance().activityOnDestroy(activity);
                analyticsCore.onActivityDestroy(activity);
                com.x.social.SocialManager.getInstance().activityOnDestroy(activity);
            }
        });
        // settings stores and device info
        app.ad.splash.internal.config.ConfigStore.init(this);
        app.ad.splash.internal.net.PreferenceStore.init(this);
        // Sets DeviceInfo's own context. Until then its open methods return false without starting
        // anything.
        com.devicebrand.util.DeviceInfo.init(this);
        // the ad SDK's internals
        com.vivo.mobilead.manager.AdManager.getInstance().init(this, getString(R.string.vivo_media_id));
        com.vivo.mobilead.manager.ContextManager.getInstance().init(this);
        com.vivo.mobilead.antifraud.report.ContextHolder.init(this);
        com.vivo.ic.dm.DownloadManager.getInstance().init(this);
        com.vivo.ic.dm.probe.ConfigStore.getInstance().init(this);
        com.vivo.mobilead.cache2.ResourceCache.getInstance().initCaches(this);
        com.vivo.mobilead.database.AdRecordStore.getInstance().initialize(this);
        com.vivo.mobilead.lifecycle.ActivityTracker.getInstance().registerLifecycle(this);
        // the ad plug-in
        com.qq.e.comm.managers.GDTADManager.getInstance().initWith(this);
    }
}
