package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.vaf.IRewardView;

/**
 * The frame a rewarded-video page is drawn in.
 */
public abstract class BaseRewardView extends FrameLayout implements IRewardView {

    public BaseRewardView(Context context) {
        super(context);
    }
}
