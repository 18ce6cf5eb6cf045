package com.ads.video.player.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.jddh.vivo.R;
import com.lvglxy.RatioFrameLayout;
import com.welvatia.LoadingView;

import com.ads.core.config.style.AdViews;
import com.ads.core.util.image.ImageRequest;
import com.ads.video.loader.AdResponse;
import com.ads.video.loader.NativeAdModel;
import com.ads.video.player.AdConfig;
import com.ads.video.player.AdLayout;
import com.ads.video.player.base.BaseAdView;
import ad.sdk.common.core.util.Logger;
import com.strings.internal.codec.decoders.StringDecoder;
import com.strings.internal.codec.decoders.TextDecoder;

/**
 * Activity 样式广告视图
 * 根据样式模式 (0 或其他) 选择两种布局之一
 */
public class NativeSplashView extends BaseAdView {
    public ViewGroup rootView;

    public TextView countdownText;

    // 广告容器
    public RatioFrameLayout ratioLayout;
    // 底部按钮区域
    public LinearLayout bottomBar;

    public CountDownTimer countDownTimer;


    public NativeSplashView(Context context, AdConfig config) {
        super(context, config);
    }

    public static TextView getCountdownText(NativeSplashView view) {
        return view.countdownText;
    }

    public static NativeAdModel getAdInfo(NativeSplashView view) {
        return view.adInfo;
    }

    @Override
    public void onBind(AdResponse response, String adContent) {
        super.onBind(response, adContent);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void attachContent(View contentView) {
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentParams.gravity = Gravity.CENTER;

        float ratio = 360.0f / 270.0f;
        ratioLayout.setRatio(ratio);
        Logger.log(TextDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 211) + ratio);
        buildBackground(ratioLayout, null);

        ratioLayout.addView(contentView, contentParams);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        btnParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        ratioLayout.addView(bottomBar, btnParams);

        attachBottomBar(bottomBar);
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[]{}, 67);
    }


    public final void bindLoading(LoadingView loadingView) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        bindLabel(loadingView.getLabel());
    }

    @Override
    public boolean applyLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    public final void fillAppInfo() {
        // 填充应用信息
        TextView nameText = rootView.findViewById(R.id.rhr);
        TextView versionText = rootView.findViewById(R.id.gty);
        ImageView iconImage = rootView.findViewById(R.id.yhn);

        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getContext().getPackageName(),
                    0
            );

            // 获取应用名称和版本号
            int labelRes = packageInfo.applicationInfo.labelRes;
            nameText.setText(labelRes != 0 ? getContext().getResources().getString(labelRes) : packageInfo.applicationInfo.loadLabel(packageManager));
            versionText.setText(packageInfo.versionName);

            // 获取应用程序图标
            iconImage.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateLayout() {
        // 根据样式模式选择布局：0 使用 n5v，其他使用 fj1
        int styleCode = AdViews.getDefault().getMode();
        if (styleCode == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.n5v, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fj1, null);
        }

        // 获取控制组件
        TextView title = rootView.findViewById(R.id.title_text);  // 广告内容/标题
        countdownText = rootView.findViewById(R.id.c5t);  // 倒计时文本
        ratioLayout = rootView.findViewById(R.id.caf);  // 比例容器
        TextView subtitle = rootView.findViewById(R.id.eca);  // 副标题
        LoadingView loadingView = rootView.findViewById(R.id.dz9);
        loadingView.getLabel().setId(R.id.c7u);

        // 底部按钮区域 - 动态创建
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.nmc);

        // 初始化 viewIds 配置
        AdLayout.ViewIds viewIds = new AdLayout.ViewIds(rootView);
        viewIds.setTitleId(R.id.c7u);
        viewIds.setTextId(R.id.title_text);
        viewIds.setSubtitleId(R.id.eca);
        viewIds.setRatioId(R.id.caf);
        viewIds.setBarId(R.id.nmc);
        this.viewIds = viewIds;

        // 设置容器模式
        if (styleCode == 0) {
            ratioLayout.setMode(0);
        } else {
            ratioLayout.setMode(1);
        }

        // 初始化倒计时器
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                if (getCountdownText(NativeSplashView.this) != null && secondsLeft < 4) {
                    getCountdownText(NativeSplashView.this).setVisibility(VISIBLE);
                    getCountdownText(NativeSplashView.this).setText(StringDecoder.decode(new byte[]{}, 243) + (secondsLeft + 1) + TextDecoder.decode(new byte[]{}, 94));
                }
            }

            @Override
            public void onFinish() {
                release();
            }
        };

        // 设置背景
        View backgroundImage = rootView.findViewById(R.id.fif);
        backgroundImage.setBackgroundColor(0xFFFFFFFF);
        backgroundImage.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        backgroundImage.setLayoutParams(params);

        clickViews.add(backgroundImage);
        if (adConfig == null) {
            return;
        }

        // 应用自定义样式
        if (loadingView != null) {
            loadingView.setOuterColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 25)));
            loadingView.setInnerColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 241)));
        }

        // 获取内容文本
        String mainText = !TextUtils.isEmpty(adConfig.getTitle()) ? adConfig.getTitle() : "";
        String subText = !TextUtils.isEmpty(adConfig.getDescription()) ? adConfig.getDescription() : StringDecoder.decode(new byte[]{}, 161);
        String finalImageUrl = !TextUtils.isEmpty(adConfig.getImageUrl()) ? adConfig.getImageUrl() : StringDecoder.decode(new byte[]{}, 70);

        // 设置标题
        if (title != null && !TextUtils.isEmpty(subText)) {
            title.setText(subText);
        }

        // 设置副标题
        if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
            String finalTxt = TextUtils.isEmpty(mainText) ? subText : mainText;
            subtitle.setVisibility(VISIBLE);
            subtitle.setText(finalTxt);
        }

        // 添加图片区域和加载组件到优先级列表
        clickViews.add(ratioLayout);
        clickViews.add(loadingView);

        loadingView.getLabel().setText(finalImageUrl);
        fillAppInfo();
        bindLoading(loadingView);

        Logger.log(StringDecoder.decode(new byte[]{}, 185), TextDecoder.decode(new byte[]{}, 95));

        // 使用MATCH_PARENT填充整个AdView
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(rootView, adViewParams);
    }

    @Override
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.release();
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            Logger.log(TextDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 41));
            if (adInfo.getState() != -1) {
                adInfo.open(StringDecoder.decode(new byte[]{}, 177), "");
            } else {
                NativeAdModel.show(adInfo.getDeeplink(StringDecoder.decode(new byte[]{}, 136)), NativeAdModel.Options.DEFAULT, adInfo.getFallbackUrl());
            }

            bottomBarVisible = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        imageView.setId(R.id.psx);

        int ww = bitmap.getWidth();
        int hh = bitmap.getHeight();

        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.gravity = Gravity.CENTER;
        if (ww < 150 || hh < 150) {
            imageViewParams.width = ww;
            imageViewParams.height = hh;
        }

        // 如果宽度﹥高度，重新设置ratioLayout比例
        if (ww > hh) {
            ratioLayout.setRatio(1F * ww / hh);
        }

        ratioLayout.addView(imageView, imageViewParams);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        btnParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        ratioLayout.addView(bottomBar, btnParams);

        attachBottomBar(bottomBar);
    }

    public final void buildBackground(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView bgView = createImageView(getContext(), bitmap);
            container.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.eik);
            container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrlVal = resolveImageUrl();
            if (!TextUtils.isEmpty(imageUrlVal)) {
                ImageView bgView = createImageView(getContext(), null);
                container.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.eik);
                container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageRequest.AdCallback callback = new ImageRequest.AdCallback() {
                    @Override
                    public void onTextFetched(String key, String content) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 243) + content);
                    }

                    @Override
                    public void onImageFetched(String content, Bitmap bitmap) {
                        if (getAdInfo(NativeSplashView.this) == null) {
                            Logger.warn(TextDecoder.decode(new byte[]{}, 71), TextDecoder.decode(new byte[]{}, 87));
                            return;
                        }

                        if (bitmap == null) {
                            Logger.log(TextDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 116));
                            return;
                        }
                        Logger.log(TextDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 174));
                        bgView.setImageBitmap(bitmap);
                    }
                };

                loadImage(imageUrlVal, callback);
            }
        }

        Logger.log(TextDecoder.decode(new byte[]{}, 106), TextDecoder.decode(new byte[]{}, 46));
    }

}
