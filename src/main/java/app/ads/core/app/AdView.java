/*
 * Holds one native ad and routes its show calls. The loader fills in texts, image URLs, the icon,
 * the SDK NativeResponse, a video or express view, and a show task and/or a bind task. The
 * NativeAdConfig overrides expose these fields to the player side. The two show overloads pick
 * whichever task is present, adapting between a ViewGroup and a ViewBinder. The icon may be filled
 * in later by loadIcon's main-thread callback.
 */
package app.ads.core.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.ArrayList;
import java.util.List;

import AppHolder.ad.core.render.AdRender;
import AppHolder.ad.core.render.RenderCallback;
import AppHolder.ad.core.render.ViewBinder;
import app.ads.common.core.image.ImageLoader;

/**
 * A loaded native ad as the game renders it: its texts and images, the SDK's response or express view,
 * and the tasks that register it when the game shows it.
 */
public class AdView implements RenderCallback, com.ads.video.player.NativeAdConfig {

    /** Video events of the ad, for the game. */
    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);
    }

    private final Context context;
    /**
     * Kept as a plain Object. getAdInfo returns it only when it is a GameAdRequest.
     */
    private final Object request;
    private NativeResponse response;
    private NativeVideoView videoView;
    private View view;
    private Bitmap icon;
    private Bitmap mark;
    private String title;
    private String desc;
    private String buttonText;
    private String adStyle;
    private String loaded;
    /**
     * Starts as an empty list. setImages may replace it with null, which getImageUrl handles.
     */
    private List<String> images = new ArrayList<>();
    private VideoListener videoListener;
    private AdRender.OnViewShowListener showTask;
    private AdRender.OnBinderShowListener bindTask;

    public AdView(Context context, Object request) {
        this.context = context;
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }

    /** The ad it was loaded for, as the message views know it. */
    @Override
    public ad.nativead.core.model.GameAdRequest getAdInfo() {
        // Null for any other request type, including null.
        return request instanceof ad.nativead.core.model.GameAdRequest ? (ad.nativead.core.model.GameAdRequest) request : null;
    }

    /** Its own view (a video or an express view), null for an image ad. */
    @Override
    public View getContentView() {
        // When both are set, the video view is returned.
        return videoView != null ? videoView : view;
    }

    @Override
    public String getDescription() {
        // Returns the same field as getDesc.
        return desc;
    }

    @Override
    public String getImageUrl() {
        // The first URL in the list, or null when the list is null or empty.
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public void bindResponse(NativeResponse response) {
        this.response = response;
    }

    @Override
    public Object getNativeResponse() {
        return response;
    }

    @Override
    public String getVideoType() {
        // Decided only by whether a video view was set.
        return videoView != null ? "video" : "image";
    }

    @Override
    public Object getVideoView() {
        return videoView;
    }

    public void setVideoView(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public Bitmap getMark() {
        return mark;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void loadIcon(String url) {
        ImageLoader.getInstance().load(context, url, new ImageLoader.LoadCallback() {
            @Override
            public void onFailure(String url, String error) {
            }

            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // The icon arrives later on the main thread. Until then getIcon returns null or
                // the previous icon, and a failed load leaves it unchanged.
                icon = bitmap;
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setLoaded(String loaded) {
        this.loaded = loaded;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    /**
     * Returns the same listener as getVideoListener.
     */
    public VideoListener getListener() {
        return videoListener;
    }

    public void setShowTask(AdRender.OnViewShowListener task) {
        this.showTask = task;
    }

    /**
     * setBindTask and setRegisterTask write the same field, so the later call wins.
     */
    public void setBindTask(AdRender.OnBinderShowListener task) {
        this.bindTask = task;
    }

    public void setRegisterTask(AdRender.OnBinderShowListener task) {
        this.bindTask = task;
    }

    /** The game shows the ad inside its view group. */
    public void show(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layout) {
        // The show task takes priority. Otherwise the group is wrapped in a new ViewBinder for the
        // bind task. With neither task set, nothing happens.
        if (showTask != null) {
            showTask.show(viewGroup, clickViews, layout);
        } else if (bindTask != null) {
            bindTask.show(new ViewBinder(viewGroup), clickViews, layout);
        }
    }

    /** The game shows the ad inside a bound container. */
    public void show(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layout) {
        // Mirrors the other overload: the bind task goes first, else the show task gets the
        // binder's container cast to ViewGroup, which throws ClassCastException if the container
        // is not one.
        if (bindTask != null) {
            bindTask.show(binder, clickViews, layout);
        } else if (showTask != null) {
            showTask.show((ViewGroup) binder.getContainer(), clickViews, layout);
        }
    }
}
