/*
 * Launcher activity that makes startup wait on the permission prompt: a refusal closes it, and a
 * grant runs onConsent. onConsent builds the deeplink delegate each time it runs, but it starts
 * the game SDK, ads, pay dialog, analytics, city lookup and time sync only once per process,
 * guarded by the application's started flag. Back presses go first to the ad/pay hub. Activity
 * events are handed to the analytics and social managers and, once it exists, to the deeplink
 * delegate.
 */
package com.ex.jddh.vivo;

import android.app.Activity;
import android.os.Bundle;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

/**
 * Launcher: asks for consent, then sets going what the code starts after it.
 */
public class MainActivity extends Activity {
    /**
     * Null until consent is given. Every forwarding callback checks it, because lifecycle events
     * still arrive before consent or after a refusal.
     */
    private app.deeplink.lifecycle.ActivityDeeplinkDelegate deeplink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reset finishes the launcher, and onGranted carries startup on through onConsent.
        PermissionHelper.requestPermission(this, 0, new PermissionCallback() {
            @Override
            public void reset() {
                finish();
            }

            @Override
            public void onGranted() {
                onConsent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the hub returns false.
        if (!sdk.ad.api.core.AdPayHub.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Runs once the user has given consent: the deeplink delegate for each launcher, the rest once for each process. */
    void onConsent() {
        // The lambda reads the field when it is called, so it refers to the delegate assigned on
        // this same line. The delegate is made before the started check, so a recreated launcher
        // in the same process also gets one.
        deeplink = new app.deeplink.lifecycle.ActivityDeeplinkDelegate(() -> deeplink.getLifecycle());
        deeplink.onCreate(null, this);
        MainApplication application = (MainApplication) getApplication();
        // The flag lives on the application object, so a second launcher instance in the same
        // process skips the one-time setup below, and the flag resets only with the process.
        if (application.started) {
            return;
        }
        application.started = true;
        // the game SDK: sign-in, payment, lost orders
        game.sdk.channel.vivo.init.VivoSdkManager.getInstance().init(this, getString(R.string.vivo_app_id));
        // ads: the ad network, the game's ad slots, the pay option
        com.zendalin.adapter.AdNetworkAdapter adNetwork = new com.zendalin.adapter.AdNetworkAdapter();
        // The adapter is given the application before init, and the ad source is loaded before the
        // hub opens its slots with this adapter.
        adNetwork.applicationOnCreate(getApplication());
        adNetwork.init(this);
        adNetwork.loadAdSource(new ad.nativead.core.model.AdRequest(getString(R.string.vivo_media_id)));
        sdk.ad.api.core.AdPayHub.getInstance().openSlots(adNetwork, getResources());
        // Once the pay dialog has had its chance to show, the hub's orders are handed to the game
        // bridge as its market listener.
        new com.pay.dialog.OrderPayDialog().tryShow(this);
        com.game.bridge.GameBridge.setMarketListener(sdk.ad.api.core.AdPayHub.getInstance().orders);
        // analytics and social
        AdInfo.info.data.FeeInfo.codec.DeviceIdPrivacy.getInstance().setAllowed(true);
        // Both analytics services are initialised with this activity only after consent. The
        // application has already created and prepared its own instances.
        new analytics.sdk.stats.AnalyticsCoreLifecycle().init(this);
        new analytics.bridge.adapter.AnalyticsHubService().init(this);
        // city lookup and time sync
        app.ad.splash.internal.net.IpCityManager.getInstance().loadCity();
        app.ad.splash.internal.util.TimeUtils.getInstance().checkHosts();
        // the ad plug-in's monitor
        com.qq.e.comm.plugin.util.Y.a();
    }

    // the activity events that only the activity receives, handed on to the hubs
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to each manager in turn, and to the deeplink delegate only if consent has
        // created it.
        com.hi.analytics.AnalyticsHub.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        analytics.sdk.core.SdkManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        com.x.social.SocialManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        if (deeplink != null) {
            deeplink.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches the social manager even before consent. The deeplink delegate
        // gets it only after consent.
        com.x.social.SocialManager.getInstance().activityOnNewIntent(this, intent);
        if (deeplink != null) {
            deeplink.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.x.social.SocialManager.getInstance().activityOnRestart(this);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.x.social.SocialManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }

    // the activity's events, handed on to the deeplink delegate once consent is kept
    @Override
    protected void onStart() {
        super.onStart();
        if (deeplink != null) {
            deeplink.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deeplink != null) {
            deeplink.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (deeplink != null) {
            deeplink.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (deeplink != null) {
            deeplink.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deeplink != null) {
            deeplink.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (deeplink != null) {
            deeplink.onWindowFocusChanged(hasFocus);
        }
    }
}
