/*
 * Binds an ad item to a card's virtual view tree. bindViews looks up named child views once and
 * keeps each one of the expected type in a field. setAdData stores the ad and may start a
 * background blur of its image; later calls fill texts, rating and icon, or switch the card
 * between a video state and a static background. Any view field may stay null when the tree lacks
 * that child, so each method checks its view before use. The blurred bitmap arrives through a
 * callback and is read only by showBackground, so until the blur finishes the cached or default
 * image is shown.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ImageInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.lottie.ActionView;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.lottie.VideoController;
import com.vivo.mobilead.unified.base.view.card.CardContainer;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AdViewBinder {

    /**
     * Used for the orientation checks, the default background bitmap and the finishing check in
     * the blur callback.
     */
    private Context context;

    private VideoController mediaView;
    private ViewBase bgView;
    private ViewBase shaderView;
    private NativeImage iconImage;
    private NativeText subtitleText;
    public NativeText ctaText;
    private NativeText descText;
    private NativeImage imageView;
    private ActionView actionView;
    private RatingView ratingView;
    private NativeText ratingText;
    private ViewBase maskView;

    /**
     * These five values are stored by setAdData and handed unchanged to the media view by
     * startMediaPlayback.
     */
    private int actionType;
    private int sourceType;
    private AdItem adModel;
    private String landingUrl;
    private BackUrlInfo backUrlInfo;

    /**
     * Set by the blur callback in applyBlur. showBackground prefers it over the raw image while it
     * is non-null and not recycled.
     */
    private Bitmap blurBitmap;

    public AdViewBinder(Context context) {
        this.context = context;
    }

    /**
     * A child that is missing or of another type leaves the typed fields as they were, so calling
     * this again on another tree can keep views from the earlier one. With a null container, CTA
     * touches are still consumed but no click is reported.
     */
    public void bindViews(final CardContainer container, ViewBase root) {
        if (root == null) {
            return;
        }
        bgView = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 63));
        shaderView = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 155));
        // Background and shader start with visibility 0 here; showBackground and showVideoState
        // later set them to 1 or 2.
        if (bgView != null) {
            bgView.setVisibility(0);
        }
        if (shaderView != null) {
            shaderView.setVisibility(0);
        }
        ViewBase videoBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 88));
        if (videoBase instanceof VideoController) {
            mediaView = (VideoController) videoBase;
        }
        // The description text and image are searched inside this layout rather than the root, so
        // both stay unset when the layout is absent.
        ViewBase infoLayout = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 190));
        if (infoLayout != null) {
            ViewBase descBase = infoLayout.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 220));
            if (descBase instanceof NativeText) {
                descText = (NativeText) descBase;
            }
            ViewBase imageBase = infoLayout.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 98));
            if (imageBase instanceof NativeImage) {
                imageView = (NativeImage) imageBase;
            }
            // This child is set to 2, the visibility value hideBg uses.
            ViewBase hiddenBase = infoLayout.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 83));
            if (hiddenBase != null) {
                hiddenBase.setVisibility(2);
            }
        }
        ViewBase ctaBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 103));
        if (ctaBase instanceof NativeText) {
            final NativeText cta = (NativeText) ctaBase;
            ctaText = cta;
            View nativeView = cta.getNativeView();
            if (nativeView != null) {
                // Consume touches on a clickable CTA and report the click on release
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Clickability is read on every event, so a CTA that becomes clickable
                        // after binding responds without registering the listener again.
                        boolean clickable = cta.isClickable() || cta.isClick2();
                        // Returning true on ACTION_DOWN claims the gesture so the matching
                        // ACTION_UP reaches this listener; a non-clickable CTA returns false and
                        // the touch passes on.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP && clickable) {
                            if (container != null) {
                                container.onCtaClick();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // An empty CTA gets a fallback label.
            if (com.vivo.advv.TextUtils.isEmpty(cta.getText())) {
                cta.setText(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 243));
            }
        }
        ViewBase actionBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 126));
        if (actionBase instanceof ActionView) {
            actionView = (ActionView) actionBase;
        }
        ViewBase ratingBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 103));
        if (ratingBase instanceof RatingView) {
            ratingView = (RatingView) ratingBase;
        }
        ViewBase ratingTextBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 17));
        if (ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }
        ViewBase subtitleBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 87));
        if (subtitleBase instanceof NativeText) {
            subtitleText = (NativeText) subtitleBase;
        }
        ViewBase iconBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 108));
        if (iconBase instanceof NativeImage) {
            iconImage = (NativeImage) iconBase;
        }
        maskView = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 170));
    }

    /**
     * Must run before bindAdInfo, startMediaPlayback, bindAdToActionView and showBackground, which
     * read the stored ad. adItem must be non-null because it is dereferenced at once.
     */
    public void setAdData(AdItem adItem, String url, BackUrlInfo backUrlInfo, int type, int source) {
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.landingUrl = url;

        adItem.getMaterial();
        this.actionType = type;
        this.sourceType = source;

        // Starting the blur here gives it time to finish before showBackground runs.
        loadIconIfNeeded();
    }

    /**
     * A null bitmap hides the image view rather than clearing it; an empty or null title leaves
     * the current description text unchanged.
     */
    public void setIconAndTitle(String str, Bitmap iconBitmap) {
        if (iconBitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(iconBitmap);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }
        }
        if (descText != null) {
            if (!TextUtils.isEmpty(str)) {
                descText.setText(str);
            }
        }
    }

    /**
     * Only ads without a video URL prepare the blurred image; for a video ad showBackground falls
     * back to the cached or default image.
     */
    private void loadIconIfNeeded() {
        if (TextUtils.isEmpty(adModel.getVideoUrl())) {
            loadIconBitmap(adModel);
        }
    }

    /**
     * Without ad data, the rating, rating text, mask, subtitle and icon views are hidden instead
     * of filled.
     */
    public void bindAdInfo(Context context1) {
        if (adModel == null) {
            return;
        }
        AdData adData = adModel.getAdData();
        if (adData != null) {
            // Clamp the score to the range [4, 5]
            float rating = 5.0f;
            float baseRating = adData.getScore();
            if (baseRating < 4.0f) {
                baseRating = 4.0f;
            }
            // Example: a score of 3.2 becomes 4.0, a score of 4.6 stays 4.6, and 7.0 fails this
            // check so the rating keeps its starting value of 5.0.
            if (!(baseRating > 5.0f)) {
                rating = baseRating;
            }
            if (ratingView != null) {
                ratingView.setRating(rating);
            }
            if (ratingText != null) {
                // Text already set by the template is kept; only an empty rating text gets the
                // number, e.g. "4.6".
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText(rating + "");
                }
            }
            if (subtitleText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(subtitleText.getText())) {
                    // The download count is shown with a fixed suffix, and only when the subtitle
                    // is empty and the count is non-empty.
                    String downCount = adData.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downCount)) {
                        subtitleText.setText(downCount
                                + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 47));
                    }
                }
            }
            if (iconImage != null) {
                // A default drawable is used only when the icon has no source set.
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    Drawable defaultIcon = BitmapUtil.getDrawable(context1,
                            u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 1));
                    iconImage.setImageDrawable(defaultIcon, true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (maskView != null) {
                maskView.setVisibility(2);
            }
            if (subtitleText != null) {
                subtitleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void setMuted(boolean mute) {
        if (mediaView != null) {
            mediaView.setMuted(mute);
        }
    }

    public void setAutoPlay(boolean playAutomatically) {
        if (mediaView != null) {
            mediaView.setAutoPlay(playAutomatically);
        }
    }

    public void setPaused(boolean paused) {
        if (mediaView != null) {
            mediaView.setPaused(paused);
        }
    }

    /**
     * A non-Activity context counts as not finishing, so the blur result is still stored for it.
     */
    private boolean isActivityFinishing(Context context1) {
        if (context1 instanceof Activity) {
            return ((Activity) context1).isFinishing();
        }
        return false;
    }

    public void pauseMedia() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void playMedia() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    /**
     * Hands the fields stored by setAdData to the media view; the start of playback happens in
     * showVideoState.
     */
    public void startMediaPlayback() {
        if (mediaView != null) {
            mediaView.setAdData(adModel, landingUrl, backUrlInfo, actionType, sourceType);
        }
    }

    public void setVideoProgress(int seekPosition) {
        if (mediaView != null) {
            mediaView.setProgress(seekPosition);
        }
    }

    public void bindAdToActionView() {
        if (actionView != null) {
            actionView.bindAd(adModel);
        }
    }

    /**
     * Visibility 1 is the value showBackground and showVideoState set on the background view.
     */
    public boolean isBgVisible() {
        return bgView != null &&
                bgView.getVisibility() == 1;
    }

    public boolean isCtaVisible() {
        return ctaText != null &&
                ctaText.getVisibility() == 1;
    }

    public void showCta() {
        if (ctaText != null) {
            ctaText.setVisibility(1);
        }
    }

    public void showClickArea() {
        if (ctaText != null) {
            ctaText.setVisibility(1);
        }
    }

    /**
     * Switches the card to its static state: background and shader are shown and the video is
     * hidden.
     */
    public void showBackground() {
        if (bgView != null) {
            bgView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(1);
        }
        if (mediaView != null) {
            mediaView.setVisibility(2);
        }

        // adModel must already be set by setAdData, since it is dereferenced here without a check.
        ImageInfo imageInfo = adModel.getImageInfo();
        String bgUrl = "";
        if (imageInfo != null) {
            bgUrl = imageInfo.getUrl();
        }

        Bitmap bgBitmap = null;
        // Picks the image in this order: the blurred bitmap if ready, else the cached ad image,
        // else a default bitmap; if none exists, nothing is drawn.
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            if (!TextUtils.isEmpty(bgUrl)) {
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(bgUrl);
                if (bitmap != null) {
                    bgBitmap = bitmap;
                }
            }
            if (bgBitmap == null) {
                Bitmap defaultBg = BitmapUtil.getBitmap(context,
                        u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 82));
                if (defaultBg != null) {
                    bgBitmap = defaultBg;
                }
            }
        } else {
            bgBitmap = blurBitmap;
        }
        if (bgBitmap != null) {
            Paint paint = null;
            // An image whose orientation matches the screen is tiled through a repeating shader.
            // E.g. in portrait a 1080x1920 image gets the shader, while a 1920x1080 image is set
            // as a plain background image. A square image matches both orientations.
            if (DeviceUtils.isPortrait(context)) {
                if (bgBitmap.getHeight() >= bgBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bgBitmap.getHeight() <= bgBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (shaderView != null) {
                if (paint != null) {
                    shaderView.setShaderPaint(paint);
                } else {
                    shaderView.setBackgroundImg(bgBitmap);
                }
            }
        }
    }

    /**
     * The media view is shown, given status 0 and started, while the shader is hidden and the
     * background view stays visible.
     */
    public void showVideoState() {
        if (bgView != null) {
            bgView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            mediaView.setStatus(0);
            mediaView.start();
        }
    }

    public void hideBg() {
        if (bgView != null) {
            bgView.setVisibility(2);
        }
    }

    /**
     * Only ad types 2, 8 and 12 prepare a blurred image; other types and ads without image info
     * return early. Async ads fetch the image through the loader; others read it from
     * ResourceCache, which may return null.
     */
    private void loadIconBitmap(AdItem adModel) {
        int adSlotType = adModel.getAdType();
        ImageInfo imageInfo = adModel.getImageInfo();
        if (imageInfo == null) {
            return;
        }

        final String imageUrl = imageInfo.getUrl();

        if (adSlotType == 2 || adSlotType == 8 || adSlotType == 12) {
            if (adModel.isLoadAsync()) {
                ResourceLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                applyBlur(ResourceCache.getInstance().getBitmap(imageUrl));
            }
        }
    }

    /**
     * Stops for a null or recycled bitmap, an ad without data, or blur mode 0.
     */
    private void applyBlur(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (adModel.getAdData() == null) {
            return;
        }
        if (adModel.getAdData().getBlurMode() == 0) {
            return;
        }
        // Only blur images whose orientation matches the screen
        boolean applyBlur;
        if (DeviceUtils.isPortrait(context)) {
            applyBlur = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            applyBlur = bitmap.getWidth() >= bitmap.getHeight();
        }

        if (applyBlur) {
            BlurUtils.blur(bitmap, 1.0F, 20, new BlurUtils.BlurCallback() {
                // The result is stored only while the activity is not finishing and the bitmap is
                // usable. It is not pushed to the views, so a card already showing its background
                // keeps the earlier image until showBackground runs again.
                @Override
                public void onSuccess(Bitmap blurBitmap) {
                    if (isActivityFinishing(context)) {
                        return;
                    }
                    if (blurBitmap == null || blurBitmap.isRecycled()) {
                        return;
                    }
                    AdViewBinder.this.blurBitmap = blurBitmap;
                }

                @Override
                public void onFailure() {
                    // A failed blur is only logged; blurBitmap keeps its earlier value, and the
                    // raw image is used if none exists.
                    LogUtil.logError(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 44),
                            u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 168));
                }
            });
        }
    }

    /**
     * Only the media view is destroyed here.
     */
    public void destroy() {
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    /**
     * Has no effect when bindViews found no video view.
     */
    public void setVideoListener(WebCallback callback) {
        if (mediaView != null) {
            mediaView.setListener(callback);
        }
    }
}
