/*
 * Implementations receive the ad through setAdData, together with its back-URL info, source
 * suffix, ad source and request id. They also get two listeners, one for media events and one for
 * reward events.
 */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * A rewarded-video page: the activity showing it forwards its lifecycle here.
 */
public interface IRewardView {

    void onStart();

    void onDestroy();

    void onBackKeyPressed();

    void onPause();

    void onResume();

    void setMediaListener(MediaListener mediaListener);

    void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener);

    void setAdData(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int adSource, int requestId);
}
