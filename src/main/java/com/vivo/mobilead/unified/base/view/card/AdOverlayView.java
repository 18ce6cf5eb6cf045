/*
 * Builds a fixed set of overlay views for an interactive ad card and shows or removes them inside
 * a RelativeLayout that the caller supplies. The constructor creates a white full-size background,
 * an InteractiveCardWebView, an AdTagView at the top left and a pill-shaped label at the top
 * right. loadAd binds the ad data to the web view, and showViews starts loading the page when it
 * adds the web view. detachViews takes the views out again, and destroy releases only the web
 * view.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtil;

import obfuscation.strings.runtime.codec.internal.StringDecoder;
import obfuscation.strings.runtime.codec.internal.TextDecoder;

public class AdOverlayView {

    private View background;
    private InteractiveCardWebView webView;
    private AdTagView tagView;
    private TextView labelView;
    /**
     * Field initializers run before the constructor body, so this text is already set when
     * initViews applies it to the label. Changing the field later does not update the label.
     */
    private String labelText = StringDecoder.decode(new byte[]{}, 193);

    public AdOverlayView(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // The background and the web view both fill the container. The background is added first
        // in showViews, so it is drawn beneath the web view.
        RelativeLayout.LayoutParams familyWrapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(familyWrapParams);

        RelativeLayout.LayoutParams matchParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new InteractiveCardWebView(context);
        webView.setLayoutParams(matchParentParams);
        labelView = new TextView(context);
        GradientDrawable labelDrawable = new GradientDrawable();
        labelDrawable.setShape(GradientDrawable.RECTANGLE);
        labelDrawable.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 74)));
        labelDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 68)));
        // A radius of 12.67dp is about half of the 25.33dp label height (25.33 / 2 ≈ 12.67), which
        // rounds both short ends into a pill.
        labelDrawable.setCornerRadius(DensityUtil.dpToPx(context, 12.67f));
        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 85)));
        labelView.setBackground(labelDrawable);
        int labelW = DensityUtil.dpToPx(context, 54.67f);
        int labelH = DensityUtil.dpToPx(context, 25.33f);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(labelW, labelH);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // When DensityUtil.getOrientation returns 1, the label sits 20dp from the right edge. For
        // any other value it sits 24.66dp from the right edge.
        if (DensityUtil.getOrientation(context) == 1) {
            labelParams.rightMargin = DensityUtil.dpToPx(context, 20f);
        } else {
            labelParams.rightMargin = DensityUtil.dpToPx(context, 24.66f);
        }
        labelParams.topMargin = DensityUtil.dpToPixelSize(context, 19.33f);
        labelView.setLayoutParams(labelParams);
        tagView = new AdTagView(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 133)));
        gradientDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 27)));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, 3f));
        tagView.setTagBackground(gradientDrawable);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtil.dpToPixelSize(context, 20f);
        tagParams.topMargin = DensityUtil.dpToPixelSize(context, 25f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * Returns false when the container is null or when the web view is not a direct child of that
     * container.
     */
    public boolean isWebViewAttached(RelativeLayout container) {
        if (container == null) {
            return false;
        }
        return webView != null && container.indexOfChild(webView) >= 0;
    }

    public void pause() {
        if (webView != null) {
            webView.resumeInteract();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.pauseInteract();
        }
    }

    /**
     * initViews always assigns webView, so this method needs no null check. Smart H5 mode is
     * switched on before the ad is bound.
     */
    public void loadAd(AdItem adItem, String reqId, BackUrlInfo backUrlInfo, int clickPos, int downPos) {
        webView.setSmartH5(true);
        webView.bindAd(adItem, reqId, backUrlInfo, clickPos, downPos);
    }

    public void setFromType(int fromType) {
        if (webView != null) {
            webView.setFrom(fromType);
        }
    }

    /**
     * Each view is added only if it is absent, so repeated calls with the same container add
     * nothing twice. They also do not reload the page, because loading starts only when the web
     * view is newly added. The order in which views are added sets their stacking: background, web
     * view, tag, then label on top.
     */
    public void showViews(RelativeLayout container, boolean showLabel) {
        if (container == null) {
            return;
        }
        if (container.indexOfChild(background) < 0) {
            container.addView(background);
        }
        if (container.indexOfChild(webView) < 0) {
            container.addView(webView);
            // The preload flag is reset to 0 just before loadSmartPage, so this load runs with
            // that flag.
            webView.setPreloadFlag(0);
            webView.loadSmartPage();
        }
        if (container.indexOfChild(tagView) < 0) {
            container.addView(tagView);
        }
        if (showLabel) {
            if (container.indexOfChild(labelView) < 0) {
                container.addView(labelView);
            }
        } else if (container.indexOfChild(labelView) >= 0) {
            container.removeView(labelView);
        }
    }

    public void detachViews(RelativeLayout container) {
        if (container == null) {
            return;
        }
        container.removeView(background);
        container.removeView(webView);
        container.removeView(tagView);
        container.removeView(labelView);
    }

    public void setCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    /**
     * The icon bitmap is looked up in the shared ResourceCache by iconSrc, and the tag is updated
     * only if the tag view exists.
     */
    public void showTag(String iconSrc, String name, String tag) {
        if (null != tagView) {
            tagView.setTagInfo(ResourceCache.getInstance().getBitmap(iconSrc), name, tag, false);
        }
    }

    public void setLabelClickListener(View.OnClickListener listener) {
        if (labelView != null) {
            labelView.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is released here. The other views stay in their container until
     * detachViews is called.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
