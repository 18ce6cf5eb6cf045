package com.ads.video.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ads.core.util.image.ImageRequest;
import com.ads.video.loader.AdResponse;
import com.ads.video.loader.NativeAdModel;
import com.ads.video.player.AdConfig;
import com.ads.video.player.AdLayout;

/**
 * A message view inflated whole (inflateLayout), then bound to the ad: its content view, else its image
 * (onImageLoaded, null when there is none); its label is the button that opens the ad.
 */
public abstract class BaseAdView extends BaseNativeView {
    public NativeAdModel adInfo;
    public AdConfig adConfig;
    public AdLayout.ViewIds viewIds;
    public List<View> clickViews = new ArrayList<>();
    public boolean bottomBarVisible = true;

    public BaseAdView(Context context, AdConfig config) {
        super(context, config);
        adConfig = config;
        adInfo = config.getAdInfo();
    }

    public abstract void inflateLayout();

    public abstract boolean applyLayoutParams();

    public abstract void attachContent(View contentView);

    public abstract void onImageLoaded(Bitmap bitmap);

    public abstract String getLogTag();

    @Override
    public boolean build() {
        inflateLayout();
        return applyLayoutParams();
    }

    @Override
    public void onShown() {
        onBind(adConfig, resolveImageUrl());
    }

    public void onBind(AdResponse response, String adContent) {
        View content = this.adConfig.getContentView();
        if (content != null) {
            attachContent(content);
        } else if (!TextUtils.isEmpty(adContent)) {
            loadImage(adContent, new ImageRequest.AdCallback() {
                @Override
                public void onTextFetched(String key, String content) {
                }

                @Override
                public void onImageFetched(String content, Bitmap bitmap) {
                    onImageLoaded(bitmap);
                }
            });
        } else {
            onImageLoaded(null);
        }
        this.adConfig.show(this, clickViews, null);
    }

    public String resolveImageUrl() {
        return adConfig.getImageUrl();
    }

    public void loadImage(final String url, final ImageRequest.AdCallback callback) {
        app.ads.common.core.image.ImageLoader.getInstance().load(getContext(), url,
                new app.ads.common.core.image.ImageLoader.LoadCallback() {
                    @Override
                    public void onFailure(String url, String error) {
                        callback.onImageFetched(url, null);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        callback.onImageFetched(url, bitmap);
                    }
                });
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public void attachBottomBar(LinearLayout bar) {
        bar.setVisibility(bottomBarVisible ? VISIBLE : GONE);
    }

    public void bindLabel(TextView label) {
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdView.this.onClick();
            }
        });
    }

    public void release() {
        super.close();
    }

    @Override
    public void close() {
        release();
    }
}
