package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;

import com.vivo.mobilead.unified.base.vaf.IRewardView;
import com.vivo.mobilead.unified.base.view.card.CardContainer;

/**
 * The frame a rewarded-video page is drawn in.
 */
public abstract class BaseRewardView extends CardContainer implements IRewardView {

    public BaseRewardView(Context context) {
        super(context);
    }
}
