/*
 * Bridges the AdPlatform hooks to the router singleton reached through getInstance(), forwarding
 * splash, load, open, close, timeout-clearing and back-press calls to it unchanged.
 * applicationOnCreate registers two lifecycle listeners that share the static isBackGoud flag, and
 * init starts the router at most once per adapter instance. loadAdSource starts the router's SDK
 * with the given request, separately from init.
 */
package com.zendalin.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdRequest;
import ad.nativead.core.model.AdHost;
import app.sdk.ad.platform.AdPlatform;
import sdk.core.common.tools.util.Logger;
import adkit.support.utils.text.codec.StringDecoder;
import adkit.support.utils.text.codec.StringDecoder3;

public class AdNetworkAdapter extends AdPlatform {
    public final static String adapterName = StringDecoder.decode(new byte[]{}, 255);
    public final static String TAG = StringDecoder3.decode(new byte[]{}, 28);
    /**
     * Shared by all instances. It is set true by a process pause or by a pause of one particular
     * activity, and only a process resume sets it back to false.
     */
    public static boolean isBackGoud = false;
    public static boolean isAcBackOpen = false;
    public static int x5_rate;
    public static boolean x5Open = false;
    public static int x6_rate;
    public static boolean x6Open = false;
    /**
     * Kept per instance, so a second adapter object would run the router's init again.
     */
    public boolean hasInit = false;

    @Override
    public void applicationOnCreate(final Application application) {
        super.applicationOnCreate(application);

        //监听是否退到后台
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, Lifecycle.Event event) {
                // Every other process event, such as ON_START or ON_STOP, leaves the flag as it
                // is.
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });

        // Only onActivityPaused acts. It marks background as soon as the matching activity pauses,
        // without waiting for the delayed process-level ON_PAUSE.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The simple name carries no package, so any activity class with the same short
                // name in any package also matches.
                String simpleName = activity.getClass().getSimpleName();
                if (simpleName.equals(StringDecoder3.decode(new byte[]{}, 128))) {
                    isBackGoud = true;
                    Logger.log(StringDecoder3.decode(new byte[]{}, 53), StringDecoder3.decode(new byte[]{}, 163) + isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);

        //初始化SDK==================================================
        if (!hasInit) {
            ad.nativead.channel.agent.VivoAdRouter.getInstance().init();
            Logger.log(StringDecoder3.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 14));
            hasInit = true;
        }
        //初始化SDK==================================================

        return true;
    }

    @Override
    public void openSplash(String mCode, String partnerCode, String adPlatId, String adId) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().openSplash(mCode, partnerCode, adPlatId, adId);
    }

    public void openSplash(GameAdRequest adInfo, String adId) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().openSplash(adInfo, adId);
    }

    @Override
    public void loadAdSource(AdRequest adRequest) {
        Logger.log(StringDecoder3.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 53));
        // Starts the router's SDK with the given request. This step is separate from the one-time
        // init above, and nothing here guards against it running more than once.
        ad.nativead.channel.agent.VivoAdRouter.getInstance().initSDK(adRequest);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the router's own answer to the back press unchanged.
        return ad.nativead.channel.agent.VivoAdRouter.getInstance().onBackPressed();
    }

    @Override
    public String getName() {
        // The name is decoded again on every call rather than read from a cached field.
        return StringDecoder.decode(new byte[]{}, 2);
    }

    @Override
    public void openAD(GameAdRequest adInfo, AdHost host) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().openAD(adInfo, host);
    }

    @Override
    public void loadAD(GameAdRequest adInfo) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().loadAD(adInfo);
    }

    @Override
    public void checkAD(GameAdRequest adInfo) {
    }

    @Override
    public void clearTimeOutAd(GameAdRequest adInfo) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().clearTimeOutAd(adInfo);
    }

    @Override
    public void closeAD(GameAdRequest adInfo) {
        ad.nativead.channel.agent.VivoAdRouter.getInstance().closeAD(adInfo);
    }
}
