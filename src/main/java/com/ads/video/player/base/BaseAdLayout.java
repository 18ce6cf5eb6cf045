package com.ads.video.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.core.model.GameAdRequest;
import app.ads.common.core.image.ImageLoader;
import com.ads.video.player.AdConfig;
import com.ads.video.player.AdViewBinder;

/**
 * A message view laid out from the ad's parameters: the subclass builds its views (initView), places
 * them (layoutContent) and takes the ad's content view or its image; the content frame (viewBinder) and
 * the click views (clickViews) are handed to the ad network once shown.
 */
public abstract class BaseAdLayout extends BaseNativeView {
    public GameAdRequest adInfo;
    public List<View> clickViews = new ArrayList<>();
    public AdViewBinder.Builder viewBinder;

    public BaseAdLayout(Context context, AdConfig config) {
        super(context, config);
        adInfo = config.getAdInfo();
    }

    public abstract void initView();

    public abstract boolean layoutContent();

    public void refresh() {
        close();
    }

    public void addViewToContainer(View child) {
    }

    public String getTitle() {
        return config.getTitle();
    }

    public void setImage(Bitmap bitmap) {
    }

    @Override
    public boolean build() {
        initView();
        if (!layoutContent()) {
            return false;
        }
        View content = config.getContentView();
        if (content != null) {
            addViewToContainer(content);
        } else if (!TextUtils.isEmpty(config.getImageUrl())) {
            ImageLoader.getInstance().load(getContext(), config.getImageUrl(), new ImageLoader.LoadCallback() {
                @Override
                public void onFailure(String url, String error) {
                }

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    setImage(bitmap);
                }
            });
        }
        return true;
    }

    @Override
    public void onShown() {
        config.show(viewBinder != null ? viewBinder.getContainer() : this, clickViews, null);
    }
}
