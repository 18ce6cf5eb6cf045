/*
 * Loads native ads and binds them into the game's views. loadAD holds back only the first load
 * until three seconds after SDK init, then loadNativeAD starts an SDK load whose results go to an
 * AdContainer holding this agent and the request. registerView wraps the game's view group in an
 * SDK container, registers the response with it and keeps the video view in tVideoView. The pause,
 * resume, close and destroy methods act on that one video view. A lifecycle callback resumes it
 * when the activity of the last registerView comes back.
 */
package ad.sdk.vivo.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ex.jddh.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.common.common.core.core.Decoder;
import ad.common.common.core.core.TextDecoder;
import ad.sdk.common.core.util.HandlerUtils;
import ad.sdk.common.core.util.Logger;
import ad.sdk.common.core.view.ViewHelper;
import ad.sdk.core.ad.AdHolder;
import ad.sdk.core.common.AdBean;
import app.ads.channel.core.AdContainer;
import plugin.manager.internal.vivo.VivoAdInitializer;
import sdk.core.common.app.holder.AppContextHolder;

public class VivoNativeAgent {
    private static final String TAG = null;

    /**
     * Holders and views by ad id; clearTimeOutAd removes an id's entries from both.
     */
    public SparseArray<AdHolder> mNativeBeans = new SparseArray();
    public SparseArray<View> mNativeViews = new SparseArray();
    /**
     * Only the video view registered last; closeMsg, onPause, onResume and onDestroy all act on
     * this one.
     */
    private NativeVideoView tVideoView;
    /**
     * Set after a video ad's first layout from the class name of the container's first child;
     * onResume uses it to decide whether to pause before starting.
     */
    public boolean isQQVideo;
    /**
     * Requests of video ads by id, put in registerView and removed by clearTimeOutAd.
     */
    private SparseArray<AdBean> msgParams = new SparseArray();
    /**
     * The activity current at the last registerView; the resume callback compares against it.
     */
    private Activity currentActivity;
    /**
     * True until the first loadAD; only that call can be delayed.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    public VivoNativeAgent() {
        // Registered on the application for each new agent, so each agent adds its own callback.
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Resumes only for the activity current at the last registerView; other activities
                // are ignored, and nothing happens before the first registerView.
                if (VivoNativeAgent.this.currentActivity != null && VivoNativeAgent.this.currentActivity == activity) {
                    VivoNativeAgent.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Needs a NativeResponse from the holder; without one it reports failure and leaves the views
     * untouched. The given layout params are used only when the group has a parent.
     */
    public final void registerView(final ViewGroup viewGroup, List<View> list, final AdBean adBean, ViewGroup.LayoutParams layoutParams, final AdHolder adHolder) {
        NativeResponse nativeResponse = (NativeResponse)adHolder.getNativeResponse();
        if (nativeResponse == null) {
            adBean.reportFailure(TextDecoder.decode(new byte[]{}, 51), Decoder.decode(new byte[]{}, 177), "", "");
            return;
        }
        this.currentActivity = AppContextHolder.getInstance().getActivity();
        final VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(AppContextHolder.getInstance().getApplication());
        ViewGroup viewGroup2 = (ViewGroup)viewGroup.getParent();
        if (viewGroup2 != null) {
            // Put the container in the group's place and move the group into it
            if (layoutParams == null) {
                // Null params fall back to the group's own, so the container takes the group's
                // place with the same size and position.
                layoutParams = viewGroup.getLayoutParams();
            }
            viewGroup2.removeView(viewGroup);
            viewGroup2.addView(vivoNativeAdContainer, layoutParams);
            vivoNativeAdContainer.addView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // No parent: move the group's children into the container and add it to the group
            ArrayList<View> arrayList = new ArrayList<View>();
            // Children and their params are copied to lists first, because removing while
            // iterating by index would shift the children and skip some.
            ArrayList<ViewGroup.LayoutParams> arrayList2 = new ArrayList<ViewGroup.LayoutParams>();
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                arrayList.add(viewGroup.getChildAt(i));
                arrayList2.add(viewGroup.getChildAt(i).getLayoutParams());
            }
            int n = 0;
            while (n < arrayList.size()) {
                // A child that fails to move is logged and the rest are still moved.
                try {
                    View view = (View)arrayList.get(n);
                    viewGroup.removeView(view);
                    vivoNativeAdContainer.addView(view, (ViewGroup.LayoutParams)arrayList2.get(n));
                }
                catch (Exception exception) {
                    Logger.logError(TextDecoder.decode(new byte[]{}, 51), Decoder.decode(new byte[]{}, 138) + exception.getMessage());
                }
                ++n;
            }
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity 17 is Gravity.CENTER, so the container is centered in the group, full width
            // and as tall as its content.
            layoutParams2.gravity = 17;
            viewGroup.addView(vivoNativeAdContainer, layoutParams2);
        }
        // Only a matching video type takes the video path; any other type is registered without a
        // video view.
        if (adHolder.getVideoType() == Decoder.decode(new byte[]{}, 234)) {
            NativeVideoView nativeVideoView = (NativeVideoView)adHolder.getVideoView();
            if (nativeVideoView != null) {
                this.tVideoView = nativeVideoView;
                // The listener removes itself on the first layout, so the check below runs once.
                nativeVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

                    @Override
                    public void onGlobalLayout() {
                        nativeVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // With an empty container or no view with that id, isQQVideo keeps its
                        // previous value.
                        View view = vivoNativeAdContainer.findViewById(R.id.m3t);
                        if (vivoNativeAdContainer.getChildCount() > 0 && view != null) {
                            ViewGroup viewGroup = (ViewGroup)vivoNativeAdContainer.getChildAt(0);
                            if (viewGroup.getClass().getName().contains(Decoder.decode(new byte[]{}, 78))) {
                                VivoNativeAgent.this.isQQVideo = true;
                            } else {
                                VivoNativeAgent.this.isQQVideo = false;
                            }
                        }
                    }
                });
                this.msgParams.put(adBean.getId(), adBean);
                // The container is passed both as the ad container and as the clickable view.
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer, nativeVideoView);
            } else {
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    /**
     * All three per-id entries are dropped and the view detached; the video view is left for
     * closeMsg.
     */
    public void clearTimeOutAd(AdBean adBean) {
        int n = adBean.getId();
        this.mNativeBeans.remove(n);
        this.msgParams.remove(n);
        ViewHelper.destroyView(this.mNativeViews.get(n));
        this.mNativeViews.remove(adBean.getId());
    }

    public void closeMsg(AdBean adBean) {
        // Pause, then release, then clear, so later lifecycle calls skip it; the request argument
        // is not used.
        NativeVideoView tVideoView = this.tVideoView;
        if (tVideoView != null) {
            tVideoView.pause();
            this.tVideoView.release();
            this.tVideoView = null;
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 54));
        }
        this.isQQVideo = false;
    }

    public void loadAD(final AdBean adBean) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 251), Decoder.decode(new byte[]{}, 100) + adBean.getId() + TextDecoder.decode(new byte[]{}, 163) + adBean.getType());
        // The flag is cleared before the timing check, so every later load goes straight through.
        if (this.isFirstTime) {
            Logger.logDebug(TextDecoder.decode(new byte[]{}, 52), TextDecoder.decode(new byte[]{}, 195));
            this.isFirstTime = false;
            // The first load waits until three seconds after SDK init
            long l = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (l < 3000L && l > 0L) {
                HandlerUtils.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        Logger.logDebug(Decoder.decode(new byte[]{}, 140), Decoder.decode(new byte[]{}, 51));
                        VivoNativeAgent.this.loadNativeAD(adBean);
                    }
                }, 3000L - l);
                return;
            }
        }
        this.loadNativeAD(adBean);
    }

    public void loadNativeAD(final AdBean adBean) {
        // When the request's parameter equals this fixed value the load is skipped and no failure
        // is reported.
        if (TextUtils.equals(adBean.getParam(Decoder.decode(new byte[]{}, 240)), TextDecoder.decode(new byte[]{}, 132))) {
            return;
        }
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 154), TextDecoder.decode(new byte[]{}, 7) + adBean.getId() + TextDecoder.decode(new byte[]{}, 142) + adBean.getType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adBean.getPosId());
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AppContextHolder.getInstance().getActivity(), builder.build(), new AdContainer(this, adBean));
        vivoNativeAd.loadAd();
    }

    public void onDestroy() {
        if (this.tVideoView != null) {
            this.tVideoView.release();
            this.isQQVideo = false;
        }
    }

    public void onPause() {
        if (this.tVideoView != null) {
            Logger.logInfo(Decoder.decode(new byte[]{}, 174), Decoder.decode(new byte[]{}, 200));
            this.tVideoView.pause();
        }
    }

    /**
     * When isQQVideo is false the video is paused before start; any throwable is caught and
     * printed, so resuming never throws out of here.
     */
    public void onResume() {
        if (this.tVideoView != null) {
            Logger.logInfo(Decoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 102) + this.isQQVideo);
            try {
                if (!this.isQQVideo) {
                    this.tVideoView.pause();
                }
                this.tVideoView.start();
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
