/*
 * Starts a page for one rewarded ad. The Intent carries no extras, so show() parks the ad and both
 * listeners in static fields. onCreate builds a RewardVideoView on a fresh VafContext and
 * Container, gives it the listeners and the ad, clears the static fields and shows the view.
 * Resume, pause, destroy and the back key reach the view only when onCreate built one.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.model.VafViewHolder;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The page a rewarded video is shown on: a RewardVideoView for the ad handed to show(), in the template's container;
 * the page forwards its lifecycle and the back key to the view (IRewardView), which finishes the page when the ad closes.
 */
public class RewardVideoActivity extends Activity {
    /**
     * Set by show() and read once by the next onCreate; if show() is called twice before that
     * onCreate, the second call wins.
     */
    private static AdItem pendingAd;
    private static UnifiedVivoRewardVideoAdListener pendingListener;
    private static MediaListener pendingMediaListener;

    private RewardVideoView rewardView;

    public static void show(Activity activity, AdItem ad, UnifiedVivoRewardVideoAdListener listener,
                            MediaListener mediaListener) {
        pendingAd = ad;
        pendingListener = listener;
        pendingMediaListener = mediaListener;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no pending ad, the page closes at once and rewardView stays null, so every later
        // lifecycle call skips the view.
        if (pendingAd == null) {
            finish();
            return;
        }
        VafContext vafContext = new VafContext(this);
        rewardView = new RewardVideoView(this, new VafViewHolder(new Container(vafContext), vafContext), pendingAd.getAdType());
        rewardView.setRewardVideoAdListener(pendingListener);
        rewardView.setMediaListener(pendingMediaListener);
        rewardView.setAdData(pendingAd, null, "", 1, 0);
        // Clearing after use means a later onCreate without a new show() sees null and finishes
        // instead of showing the same ad again.
        pendingAd = null;
        pendingListener = null;
        pendingMediaListener = null;
        setContentView(rewardView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardView != null) {
            rewardView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a view, the default back behaviour finishes the page.
        if (rewardView != null) {
            rewardView.onBackKeyPressed();
        } else {
            super.onBackPressed();
        }
    }
}
