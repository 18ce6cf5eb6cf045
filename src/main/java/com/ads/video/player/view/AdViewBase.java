/*
 * Builds an ad view, sizes it and places it inside this frame layout. initView picks between a
 * plain white frame that holds a ratio layout and an inflated layout with icon views, depending on
 * the ad type, then wires listeners and registers the clickable views. layoutContent later reads
 * size and offset parameters from the ad info. Per type and slot, it sets layout params, padding,
 * icon visibility and stored dimensions, and returns false when placement fails.
 * addViewToContainer and setImage add content into the ratio layout, and setupListeners, onClick,
 * resizeAdImage and layoutContent all work on views found by initView.
 */
package com.ads.video.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ex.jddh.vivo.R;
import com.lvglxy.RatioFrameLayout;

import com.ads.core.common.ui.DisplayUtil;
import com.ads.core.common.util.ScreenUtil;
import com.ads.core.runtime.settings.AdSettings;
import com.ads.video.player.AdConfig;
import com.ads.video.player.AdViewBinder;
import com.ads.video.player.base.BaseAdLayout;
import com.ads.video.track.ViewTracker;
import com.encrypt.text.codec.impl.StringDecoder;
import com.vivo.unionsdk.utils.DisplayUtils;

import ad.nativead.common.util.log.AdSize;
import ad.sdk.common.core.util.Logger;
import sdk.core.common.app.holder.AppContextHolder;
import com.encrypt.text.codec.impl.TextDecoder;

public class AdViewBase extends BaseAdLayout {
    
    /**
     * Tag for every Logger call in this class; getTag also returns it.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 236);
    /**
     * Root child of this layout: either a new FrameLayout or the inflated layout, added centered
     * at the end of initView.
     */
    public ViewGroup container;
    public String type;
    /**
     * Set in both branches of initView, so addViewToContainer and setImage can always reach it
     * once initView has run.
     */
    public RatioFrameLayout ratioLayout;
    /**
     * This field and the other icon and content fields below are only assigned in the inflated
     * branch of initView; in the plain frame branch they stay null, which is why setupListeners
     * checks each one.
     */
    public ImageView badgeView;
    public ImageView closeIcon;
    public RelativeLayout contentLayout;
    public ImageView infoIcon;
    public ImageView adLabel;
    public ImageView adImage;

    public AdViewBase(Context context, AdConfig config) {
        super(context, config);
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams lp;
        
        // 确定广告类型
        type = adInfo.getType();
        // For this type only container and ratioLayout are created; the content layout and every
        // icon are left unset.
        if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 22))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            ratioLayout = new RatioFrameLayout(getContext());
            container.addView(ratioLayout);
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so the root gets its layout params from the lp passed to
            // addView below.
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.t7q, null);
            contentLayout = (RelativeLayout) container.findViewById(R.id.fif);
            ratioLayout = (RatioFrameLayout) container.findViewById(R.id.caf);
            badgeView = container.findViewById(R.id.c5t);
            closeIcon = container.findViewById(R.id.qan);
            infoIcon = container.findViewById(R.id.kv8);
            adLabel = container.findViewById(R.id.lfk);
            adImage = container.findViewById(R.id.iko);
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        AdViewBinder.Builder builder = new AdViewBinder.Builder(container);
        // The container id is the same id used to find ratioLayout, so the binder points at the
        // view that receives ad content.
        builder.setContainerId(R.id.caf);
        viewBinder = builder;
        // Must follow the view lookups, because it only attaches listeners to views that are
        // already non-null.
        setupListeners();
        clickViews.add(contentLayout);
        clickViews.add(ratioLayout);
        lp.gravity = Gravity.CENTER;
        addView(container, lp);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * Badge, close and ad image clicks all call refresh, and the ad image click also logs. The
     * info icon swallows touches and only logs.
     */
    public final void setupListeners() {
        if (badgeView != null) {
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        if (infoIcon != null) {
            // Returning true consumes every touch event, so the info icon never produces a click.
            infoIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.d(tag, StringDecoder.decode(new byte[]{}, 182));
                    return true;
                }
            });
        }
        if (adImage != null) {
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(tag, TextDecoder.decode(new byte[]{}, 142));
                    refresh();
                }
            });
        }
        // An empty listener still makes this layout clickable, so taps that land on it are
        // consumed here instead of passing to views behind it.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件
            }
        });
    }

    @Override
    public void addViewToContainer(View child) {
        // Each child is centered in the ratio layout and then handed to ViewTracker.track.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        ratioLayout.addView(child, lp);
        ViewTracker.track(child);
    }

    /**
     * The slot is lowercased, with an empty string when no slot is set. The ad image grows to 20
     * dp only when both the slot and the current type match.
     */
    @Override
    public void onClick() {
        // 处理点击事件
        String currentSlot = !TextUtils.isEmpty(adInfo.getSlot()) ? 
                adInfo.getSlot().toLowerCase() : "";
        
        if (TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 25)) 
                && StringDecoder.decode(new byte[]{}, 23).equals(type)) {
            Logger.d(tag, StringDecoder.decode(new byte[]{}, 33));
            resizeAdImage(20.0f);
        }
    }

    /**
     * Size is in dp. A size of 10 or less first installs fresh RelativeLayout params with 22 px
     * top and left margins. Any size then sets a square of dp2px(size), so 10 gives margins plus a
     * 10 dp square, while 20 gives only a 20 dp square.
     */
    public final void resizeAdImage(float size) {
        if (size <= 10) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adImage.getLayoutParams());
            lp.setMargins(22, 22, 0, 0);
            adImage.setLayoutParams(lp);
        }
        
        // 根据dpi调整大小
        adImage.getLayoutParams().width = DisplayUtils.dp2px(AppContextHolder.getInstance().getApplication(), size);
        adImage.getLayoutParams().height = DisplayUtils.dp2px(AppContextHolder.getInstance().getApplication(), size);
        // Width and height were changed on the existing params object, not through
        // setLayoutParams, so a layout pass has to be requested here.
        adImage.requestLayout();
    }

    @Override
    public String getTitle() {
        return adInfo.getType();
    }

    @Override
    public boolean layoutContent() {
        AdSize screenSize = ScreenUtil.getScreenSize(AppContextHolder.getInstance().getApplication());
        int adWidth = Integer.parseInt(adInfo.getParam(TextDecoder.decode(new byte[]{}, 236)));
        int adHeight = Integer.parseInt(adInfo.getParam(TextDecoder.decode(new byte[]{}, 150)));
        int adLeft = Integer.parseInt(adInfo.getParam(TextDecoder.decode(new byte[]{}, 134)));
        int adTop = Integer.parseInt(adInfo.getParam(TextDecoder.decode(new byte[]{}, 137)));
        FrameLayout.LayoutParams lp;
        
        // A layout mode that matches neither value gets full width. Otherwise both dimensions wrap
        // content.
        if (!adInfo.getLayoutMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 242)) && 
                !adInfo.getLayoutMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 69))) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        Logger.i(tag, TextDecoder.decode(new byte[]{}, 48) + adInfo.getAdId());
        try {
            String currentSlot = !TextUtils.isEmpty(adInfo.getSlot()) ? 
                    adInfo.getSlot().toLowerCase() : "";
            String currentType = type;
            
            // 根据不同的广告类型设置不同的布局参数
            if (currentType.equals(StringDecoder.decode(new byte[]{}, 153))) {
                int p = DisplayUtils.dp2px(this.getContext(), 10);
                Logger.i(StringDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 126) + adInfo.getLayoutMode());
                
                // A layout mode that matches neither value gets a background color and full
                // height. Otherwise the view wraps its height and is centered.
                if (!(adInfo.getLayoutMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 161)) || 
                        adInfo.getLayoutMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 167)))) {
                    this.setBackgroundColor(
                            Color.parseColor(StringDecoder.decode(new byte[]{}, 147)));
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
                
                // Makes the content a square whose side is the screen width.
                if (TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 217))) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.width = screenSize.getWidth();
                    layoutParams.height = screenSize.getWidth();
                    contentLayout.setLayoutParams(layoutParams);
                }
                
                String format = adInfo.getFormat();
                int orientation = AppContextHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
                
                // Integer math runs left to right. For a screen width of 2400 in landscape, the
                // width is 1800 and the height is 1800*3/4 = 1350.
                if (TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 231)) && 
                        format.contains(StringDecoder.decode(new byte[]{}, 11)) &&
                        orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.width = screenSize.getWidth() * 3 / 4;
                    layoutParams.height = screenSize.getWidth() * 3 / 4 * 3 / 4;
                    contentLayout.setLayoutParams(layoutParams);
                }
                
                if ((TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 90)) || 
                        TextUtils.equals(currentSlot, TextDecoder.decode(new byte[]{}, 19))) ||
                        TextUtils.equals(currentSlot, TextDecoder.decode(new byte[]{}, 102))) {
                    contentLayout.setPadding(p, p, p, p);
                    contentLayout.setBackgroundResource(R.drawable.i4g);
                    
                    // Close style 0 shows the close icon. Any other style shows the o_m view and
                    // the badge instead.
                    if (AdSettings.getInstance().getCloseStyle() == 0) {
                        closeIcon.setVisibility(VISIBLE);
                    } else {
                        container.findViewById(R.id.o_m).setVisibility(VISIBLE);
                        badgeView.setVisibility(VISIBLE);
                    }
                }
                
                if (TextUtils.equals(currentSlot, TextDecoder.decode(new byte[]{}, 105))) {
                    // The value is clamped to the range 10 to 20 before it is used as a dp size: 5
                    // becomes 10, 15 stays 15, and 30 becomes 20. Only the value 10 triggers the
                    // margin step in resizeAdImage. A value of zero or less leaves the icons'
                    // visibility unchanged.
                    int refreshTime = adInfo.getInt(StringDecoder.decode(new byte[]{}, 152));
                    Logger.d(tag, TextDecoder.decode(new byte[]{}, 221) + refreshTime);
                    if (refreshTime > 0) {
                        infoIcon.setVisibility(View.VISIBLE);
                        adLabel.setVisibility(View.VISIBLE);
                        adImage.setVisibility(View.VISIBLE);
                        
                        refreshTime = refreshTime >= 20 ? 20 : (refreshTime < 10 ? 10 : refreshTime);
                        resizeAdImage(refreshTime);
                    }
                }
            } else if (currentType.equals(StringDecoder.decode(new byte[]{}, 236))) {
                // Replaces the params chosen above with full width and centered.
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
            } else {
                // Overwrites type, so later onClick checks compare against this new value.
                type = StringDecoder.decode(new byte[]{}, 196);
                // An ad that starts below the screen is reported and rejected. If only its bottom
                // overflows, the width shrinks to the space left and the ad is recentered. For
                // example, on a 1080x1920 screen with top 1500 and height 600, the width becomes
                // 420 and left becomes 330, while the height stays 600.
                if (adTop > screenSize.getHeight()) {
                    adInfo.reportError(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 135), "", "");
                    return false;
                } else if (adTop + adHeight > screenSize.getHeight()) {
                    adWidth = screenSize.getHeight() - adTop;
                    adLeft = (screenSize.getWidth() - adWidth) / 2;
                }
                
                // Enforces at least a 240 dp square for this slot when the width is below that.
                if (TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 114)) && 
                        adWidth < DisplayUtils.dp2px(AppContextHolder.getInstance().getContext(), 240.0F)) {
                    adHeight = DisplayUtils.dp2px(AppContextHolder.getInstance().getContext(), 240.0F);
                    adWidth = adHeight;
                }
                
                lp.width = adWidth;
                lp.height = adHeight;
                lp.topMargin = adTop;
                lp.leftMargin = adLeft;
                
                // Height becomes 90% of width on both this view and the container, so a width of
                // 600 gives 540. The cast relies on the container having been added with
                // FrameLayout params in initView.
                if (TextUtils.equals(currentSlot, TextDecoder.decode(new byte[]{}, 178))) {
                    FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) container.getLayoutParams();
                    lp.height = rl.height = (int) (adWidth * 0.9);
                    container.setLayoutParams(rl);
                }
                
                // 记录广告尺寸
                adInfo.putValue(TextDecoder.decode(new byte[]{}, 208), adWidth + "");
                adInfo.putValue(StringDecoder.decode(new byte[]{}, 186), adHeight + "");
                adInfo.putValue(StringDecoder.decode(new byte[]{}, 57), adLeft + "");
                adInfo.putValue(TextDecoder.decode(new byte[]{}, 139), adTop + "");
                
                if (TextUtils.equals(currentSlot, TextDecoder.decode(new byte[]{}, 176)) 
                        || TextUtils.equals(currentSlot, StringDecoder.decode(new byte[]{}, 80))) {
                    int p = DisplayUtils.dp2px(this.getContext(), 5);
                    contentLayout.setPadding(p, p, p, p);
                    contentLayout.setBackgroundResource(R.drawable.i4g);
                    closeIcon.setVisibility(VISIBLE);
                }
                
                // Width fills the parent in both orientations, and portrait also sets ratio 1 and
                // scale mode 0.
                ViewGroup.LayoutParams expLp = ratioLayout.getLayoutParams();
                if (!DisplayUtil.isLandscape(AppContextHolder.getInstance().getActivity())) {
                    expLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ratioLayout.setRatio(1.0f);
                    ratioLayout.setScaleMode(0);
                } else {
                    expLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                
                ratioLayout.setLayoutParams(expLp);
            }
            
            // Reached only on success paths; the early return for an off-screen ad and the catch
            // block both skip it.
            setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            adInfo.reportError(TextDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 144), "", "");
            Logger.e(tag, TextDecoder.decode(new byte[]{}, 56) + adInfo.getAdId() + StringDecoder.decode(new byte[]{}, 109), e);
            return false;
        }
    }

    /**
     * Static accessor for an instance's log tag.
     */
    public static String getTag(AdViewBase base) {
        return base.tag;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lpY = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpY.gravity = Gravity.CENTER;
        ratioLayout.addView(iv, lpY);
    }

}
