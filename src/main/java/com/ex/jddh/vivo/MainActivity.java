package com.ex.jddh.vivo;

import android.app.Activity;
import android.os.Bundle;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

/**
 * Launcher: asks for consent, then sets going what the code starts after it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    // area 3
    @Override
    public void onBackPressed() {
        if (!sdk.ad.api.core.AdInfo.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Runs once the user has given consent. */
    void onConsent() {
        // area 2
        game.sdk.channel.vivo.init.VivoSdkManager.getInstance().init(this, getString(R.string.vivo_app_id));
        // area 3
        com.zendalin.adapter.AdNetworkAdapter adNetwork = new com.zendalin.adapter.AdNetworkAdapter();
        adNetwork.applicationOnCreate(getApplication());
        adNetwork.init(this);
        adNetwork.loadAdSource(new ad.nativead.core.model.AdRequest(getString(R.string.vivo_media_id)));
        sdk.ad.api.core.AdInfo.getInstance().openSlots(adNetwork, getResources());
        new com.pay.dialog.OrderPayDialog().tryShow(this);
        com.game.bridge.GameBridge.setMarketListener(sdk.ad.api.core.AdInfo.getInstance().orders);
        // area 4
        AdInfo.info.data.FeeInfo.codec.AdSettings.containsPage().setAllowed(true);
        new analytics.sdk.stats.ActivityDeeplinkDelegate().init(this);
        new analytics.bridge.adapter.StringDecoder3().init(this);
        // area 5
        // area 6
        // area 7
        com.qq.e.comm.plugin.util.Y.a();
    }
}
