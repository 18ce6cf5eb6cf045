/*
 * Handles the ad SDK's express native ad callbacks for one request and routes each event to the
 * request object, the shared agent and the global ad manager. A load ends in onAdReady, which
 * wraps the SDK view in an AdView, forwards its video events, attaches destroy, show and bind
 * tasks, and stores the size and view in the agent's maps keyed by request id. It then binds the
 * view, shows it, or opens it as a splash. Click, show, failure and close events then report
 * through the request, except that id -1 reports through the static ExpressAdRequest.report with
 * the ad config. The agent's view map, lastShownId and splashView are shared by every host built
 * on the same agent.
 */
package ad.nativead.listener.express;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.nativead.common.util.display.DisplayUtil;
import ad.nativead.common.util.log.AdSize;
import ad.nativead.core.model.ExpressAdRequest;
import ad.nativead.core.model.AdManager;
import ad.nativead.core.state.cache.AdCache;
import ad.support.base.app.decode.DecodeHelper;
import ad.support.base.app.decode.DecodeUtil;
import ad.sdk.common.core.util.Logger;
import app.ads.core.app.AdView;
import AppHolder.ad.nativead.listener.BindViewTask;
import AppHolder.ad.nativead.listener.DestroyViewTask;
import AppHolder.ad.nativead.listener.ShowAdTask;
import sdk.core.common.app.holder.AppContextHolder;

public class NativeAdHost implements UnifiedVivoNativeExpressAdListener {
    public final ExpressAdRequest adInfo;
    public final AdSize adSize;
    /**
     * Shared agent whose mNativeViews and mSizes maps are filled in onAdReady and read back in
     * onAdClick.
     */
    public final VivoNativeExpressAgent manager;

    public NativeAdHost(VivoNativeExpressAgent manager, ExpressAdRequest adInfo, AdSize adSize) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.adSize = adSize;
    }

    @Override
    public synchronized void onAdClick(VivoNativeExpressView view) {
        Logger.log(DecodeUtil.decode(new byte[]{}, 193), DecodeHelper.decode(new byte[]{}, 9));
        // For requests carrying this tag value, the view stored by onAdReady under this id is
        // fetched so its close button can be restyled.
        if (TextUtils.equals(adInfo.getTag(DecodeUtil.decode(new byte[]{}, 134)), DecodeUtil.decode(new byte[]{}, 194))) {
            VivoNativeExpressView nativeExpressView = (VivoNativeExpressView) manager.mNativeViews.get(adInfo.getId());
            RelativeLayout close = manager.getCloseView(nativeExpressView);
            if (close != null) {
                ViewGroup.LayoutParams editParams = close.getLayoutParams();
                // The close button is only resized when its parent uses LinearLayout params: a
                // 20dp square, centered vertically, with no right margin. Other layout params are
                // left untouched.
                if (editParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editParams;
                    params.width = params.height = DisplayUtil.dp(AppContextHolder.getInstance().getApplication(), 20.0F);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = 0;
                    Logger.log(DecodeUtil.decode(new byte[]{}, 159), DecodeUtil.decode(new byte[]{}, 185));
                }
            }
        }
        // an id of -1 marks the splash ad
        if (adInfo.getId() != -1) {
            adInfo.click();
        } else {
            // Splash clicks skip click() and send a CLICK event directly with the ad config.
            ExpressAdRequest.report(DecodeHelper.decode(new byte[]{}, 225), ExpressAdRequest.Event.CLICK, adInfo.getAdConfig());
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        Logger.log(DecodeHelper.decode(new byte[]{}, 4), DecodeHelper.decode(new byte[]{}, 99));

        // Requests without the splash tag value are removed from AdManager by ad id, while tagged
        // ones are closed through the agent instead.
        if (!TextUtils.equals(adInfo.getTag(DecodeHelper.decode(new byte[]{}, 220)), DecodeHelper.decode(new byte[]{}, 67))) {
            AdManager.getInstance().removeAd(adInfo.getAdId());
        } else {
            manager.closeSplash(adInfo);
        }
        if (TextUtils.equals(adInfo.getType(), DecodeUtil.decode(new byte[]{}, 134))) {
            adInfo.onDismiss();
        }
        // Release and view destruction run on every close, after the optional dismiss callback.
        adInfo.release();
        view.destroy();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Logger.log(DecodeHelper.decode(new byte[]{}, 151), DecodeUtil.decode(new byte[]{}, 220) + vivoAdError.getCode() + DecodeUtil.decode(new byte[]{}, 241) + vivoAdError.getMsg());
        if (adInfo.getId() != -1) {
            // Non-splash failures pass the SDK error code as a string and its message. The splash
            // path below sends two events instead, LOAD_FAILED then REQUEST_FAILED.
            adInfo.reportFailed(DecodeHelper.decode(new byte[]{}, 51), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        } else {
            ExpressAdRequest.report(DecodeUtil.decode(new byte[]{}, 71), ExpressAdRequest.Event.LOAD_FAILED, adInfo.getAdConfig());

            ExpressAdRequest.report(DecodeHelper.decode(new byte[]{}, 81), ExpressAdRequest.Event.REQUEST_FAILED, adInfo.getAdConfig());
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        // Runs before the null check, so a null view still marks the request ready, reports a
        // failure and returns without registering anything.
        adInfo.markReady();
        if (view == null) {
            adInfo.reportFailed(DecodeHelper.decode(new byte[]{}, 17), DecodeHelper.decode(new byte[]{}, 239), "", "");
            return;
        }
        AdView adView = new AdView(AdManager.getInstance().getApplication(), adInfo);
        adView.setLoaded(DecodeHelper.decode(new byte[]{}, 36));
        adView.setView(view);
        // Video events reach the AdView listener only if one is set when the event fires.
        // onVideoCached only logs, and onVideoStart fires onVideoLoad before onVideoAdStartPlay.
        view.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                Logger.report(DecodeUtil.decode(new byte[]{}, 113), DecodeUtil.decode(new byte[]{}, 240));
            }

            @Override
            public void onVideoCompletion() {
                Logger.report(DecodeHelper.decode(new byte[]{}, 72), DecodeHelper.decode(new byte[]{}, 27));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.report(DecodeHelper.decode(new byte[]{}, 205), DecodeHelper.decode(new byte[]{}, 144) + vivoAdError.getCode() + DecodeHelper.decode(new byte[]{}, 156) + vivoAdError.getMsg());
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoPause() {
                Logger.track(DecodeHelper.decode(new byte[]{}, 131), DecodeUtil.decode(new byte[]{}, 245));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoPlay() {
                Logger.track(DecodeUtil.decode(new byte[]{}, 87), DecodeUtil.decode(new byte[]{}, 188));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoStart() {
                Logger.track(DecodeHelper.decode(new byte[]{}, 81), DecodeHelper.decode(new byte[]{}, 184));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoLoad();
                    adView.getListener().onVideoAdStartPlay();
                }
            }
        });
        // The destroy, show and bind tasks each capture this host, and the show and bind tasks
        // also capture this view, so later calls act on the view from this callback.
        adInfo.setDestroyTask(new DestroyViewTask(this));
        adView.setShowTask(new ShowAdTask(this, view));
        adView.setBindTask(new BindViewTask(this, view));

        // The size is recorded for every ready view, including the splash one, which is not put
        // into mNativeViews.
        manager.mSizes.put(adInfo.getId(), adSize);
        // Without the tag value, the view is stored and the AdView bound to the request to be
        // shown later. With it, a normal ad is shown at once and a splash is opened at once.
        if (!TextUtils.equals(adInfo.getTag(DecodeUtil.decode(new byte[]{}, 198)), DecodeUtil.decode(new byte[]{}, 237))) {
            Logger.report(DecodeUtil.decode(new byte[]{}, 2), DecodeUtil.decode(new byte[]{}, 150) + adInfo.getId());
            manager.mNativeViews.put(adInfo.getId(), view);
            adInfo.bindView(adView);
        } else {
            Logger.report(DecodeUtil.decode(new byte[]{}, 68), DecodeUtil.decode(new byte[]{}, 232) + adInfo.getId());
            if (adInfo.getId() != -1) {
                manager.mNativeViews.put(adInfo.getId(), view);
                adInfo.showAd();
            } else {
                // splashView holds one view, so a later splash load replaces it.
                manager.splashView = view;
                ExpressAdRequest.report(DecodeHelper.decode(new byte[]{}, 109), ExpressAdRequest.Event.LOADED, adInfo.getAdConfig());
                manager.openSplash(adInfo, null);
            }
        }

    }

    @Override
    public synchronized void onAdShow(VivoNativeExpressView view) {
        // Consecutive show callbacks for the same id count once. For ids 7, 7 only the first
        // counts, but for 7, 8, 7 both shows of 7 count because lastShownId changed in between.
        if (adInfo.getId() == manager.lastShownId) {
            return;
        }
        manager.lastShownId = adInfo.getId();
        Logger.log(DecodeUtil.decode(new byte[]{}, 142), DecodeHelper.decode(new byte[]{}, 157));
        // Static field, so every show overwrites the ad size recorded by the previous one.
        AdCache.adSize = adInfo.getAdSize();
        if (adInfo.getId() != -1) {
            adInfo.updateShow();
        } else {
            ExpressAdRequest.report(DecodeHelper.decode(new byte[]{}, 141), ExpressAdRequest.Event.SHOW, adInfo.getAdConfig());
        }
        // onDismiss runs after a show unless the type equals one of the two checked values.
        if (!TextUtils.equals(adInfo.getType(), DecodeHelper.decode(new byte[]{}, 143))
                && !TextUtils.equals(adInfo.getType(), DecodeUtil.decode(new byte[]{}, 37))) {
            adInfo.onDismiss();
        }
    }
}
