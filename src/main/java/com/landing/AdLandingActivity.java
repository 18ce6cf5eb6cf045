package com.landing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ex.jddh.vivo.R;

import ad.nativead.core.model.GameAdRequest;
import com.ads.video.data.AdManager;
import com.ads.video.player.NativeAdConfig;

/**
 * The landing page of a native ad clicked in a message view: the ad's title and text, and a close button.
 * Without a known ad (id in {@link #EXTRA_AD_ID}) it closes at once.
 */
public class AdLandingActivity extends Activity {
    public static final String EXTRA_AD_ID = "ad_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAdRequest adInfo = AdManager.getInstance().getAdById(getIntent().getIntExtra(EXTRA_AD_ID, -1));
        NativeAdConfig data = adInfo != null ? (NativeAdConfig) AdManager.getInstance().getNativeData(adInfo) : null;
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.ad_landing);
        ((TextView) findViewById(R.id.landing_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.landing_desc)).setText(data.getDescription());
        findViewById(R.id.landing_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
