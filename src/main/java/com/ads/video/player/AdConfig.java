package com.ads.video.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.nativead.core.model.GameAdRequest;
import com.ads.video.loader.AdResponse;

/**
 * A loaded native ad as a message view renders it: its ad, texts and image, a content view of its own
 * (a video) if it has one, and handing the rendered view and its click views to the ad network.
 */
public interface AdConfig extends AdResponse {
    GameAdRequest getAdInfo();

    View getContentView();

    void show(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layout);
}
