/*
 * Loads and shows splash ads either for a request with an id or for the start-up splash, which has
 * a null request or id -1 and reports through the static SplashAdRequest.report. loadSplash holds
 * back its first fetch until 3000 ms after the SDK's recorded init time. fetchSplashAD builds the
 * ad with a fetch timeout and the screen orientation, and its listener forwards events and opens
 * the view when it is ready. Ready views of requests are kept by id so openSplash can show them
 * later; closeAd drops them and empties a container.
 */
package ad.nativead.listener.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.model.model.base.base.StringPool;
import ad.model.model.base.base.StringTable;
import ad.nativead.base.model.AdDisplay;
import ad.nativead.base.model.SplashAdRequest;
import ad.nativead.base.model.AdManager;
import ad.nativead.model.base.screen.ScreenUtils;
import ad.nativead.model.model.view.ViewFactory;
import ad.sdk.common.core.util.HandlerUtils;
import ad.sdk.common.core.util.Logger;
import plugin.manager.internal.vivo.VivoAdInitializer;
import sdk.core.common.app.holder.AppContextHolder;

public class VivoSplashAgent {

    private static final String TAG = null;

    /**
     * Only the latest splash ad is referenced; each fetch replaces it.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Cleared by the first loadSplash call, so only that call can be delayed.
     */
    private boolean isFirstTime = true;
    /**
     * View of the start-up splash, read by openAd when it has no request or no display; closeAd
     * sets it to null.
     */
    private View mAdView;

    /**
     * Summary views of requests with an id, keyed by ad id, held from onAdReady until closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    private void closeAd(String posId,SplashAdRequest adInfo){
        Logger.d(StringPool.decode(new byte[]{},124),StringTable.decode(new byte[]{},161));
        // The start-up splash has no request to notify, so its close goes out as a static report
        // carrying the position id.
        if(adInfo == null || adInfo.getAdId() == -1){
            SplashAdRequest.report(StringTable.decode(new byte[]{},81),SplashAdRequest.ReportEvent.CLOSE,posId);
        }else{
            mAdView = mAdViewArray.get(adInfo.getAdId());
            mAdViewArray.remove(adInfo.getAdId());
            adInfo.reportClose();
        }
        // Runs for both kinds of splash and removes every view from the container looked up here.
        AdManager.getInstance().getContainer(StringPool.decode(new byte[]{},29)).removeAllViews();
        mAdView = null;
    }

    private void fetchSplashAD(Activity activity, final String posId, final SplashAdRequest adRequest,final AdDisplay listener) {
        if(adRequest == null || adRequest.getAdId() == -1){
            //先铺一层占位视图
            View view = ViewFactory.getInstance().createView(activity,ViewFactory.getInstance().getDefaultLayout());
            AdManager.getInstance().getContainer(StringTable.decode(new byte[]{},120)).addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));        }
        Logger.d(StringTable.decode(new byte[]{},71),StringTable.decode(new byte[]{},192)+(adRequest == null ? null : adRequest.getAdId()));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // Passes a fetch timeout of 3000 ms to the SDK.
        builder.setFetchTimeout(3000);
        // ScreenUtils.isPortrait picks the orientation value: 2 when not portrait, 1 when
        // portrait.
        if(!ScreenUtils.isPortrait(activity)){
            builder.setSplashOrientation(2);
        }else{
            builder.setSplashOrientation(1);
        }
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                Logger.d(StringPool.decode(new byte[]{},116),StringTable.decode(new byte[]{},14));
                if(adRequest == null || adRequest.getAdId() == -1){
                    SplashAdRequest.report(StringTable.decode(new byte[]{},180),SplashAdRequest.ReportEvent.CLICK,posId);
                }else{
                    //点击上报
                    adRequest.reportClick();
                }
            }
            /**
             * 广告加载失败，返回VivoAdError对象
             * @param vivoAdError
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.d(StringTable.decode(new byte[]{},174),
                        StringPool.decode(new byte[]{},40)+vivoAdError.getCode()+
                        StringPool.decode(new byte[]{},189)+vivoAdError.getMsg());
                if(adRequest == null || adRequest.getAdId() == -1){
                    SplashAdRequest.report(StringTable.decode(new byte[]{},74),SplashAdRequest.ReportEvent.FAIL,posId);
                }else{
                    adRequest.reportFail(StringPool.decode(new byte[]{},211), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
                // Both kinds of splash are closed after a failure, which also empties the
                // container and clears mAdView.
                closeAd(posId,adRequest);
            }

            /**
             * 成功获取到广告素材，返回开屏广告的点睛图摘要视图
             * @param adSummaryView 点睛图摘要视图
             */
            @Override
            public void onAdReady(View adSummaryView) {
                Logger.d(StringPool.decode(new byte[]{},225),StringTable.decode(new byte[]{},60));
                if(adRequest == null || adRequest.getAdId() == -1){
                    // Stored first because openAd, called with a null display, adds mAdView rather
                    // than its view argument.
                    mAdView = adSummaryView;
                    SplashAdRequest.report(StringTable.decode(new byte[]{},26),SplashAdRequest.ReportEvent.READY,posId);
                    openAd(adSummaryView,adRequest,null);
                }else{
                    // Stored before the ready report, so a later openSplash can still find this
                    // view.
                    mAdViewArray.put(adRequest.getAdId(),adSummaryView);
                    //准备好上报
                    adRequest.reportReady();
                    // Shown right away through the given display as well as kept for openSplash.
                    openAd(adSummaryView,adRequest,listener);
                }
            }

            /**
             * 广告展示
             */
            @Override
            public void onAdShow() {
                Logger.d(StringTable.decode(new byte[]{},17),StringTable.decode(new byte[]{},140));
                if(adRequest == null || adRequest.getAdId() == -1){
                    SplashAdRequest.report(StringTable.decode(new byte[]{},8),SplashAdRequest.ReportEvent.SHOW,posId);
                }else{
                    adRequest.reportShow();
                }
            }
            /**
             * 广告跳过
             */
            @Override
            public void onAdSkip() {
                Logger.d(StringTable.decode(new byte[]{},70),StringTable.decode(new byte[]{},167));
                if(adRequest == null || adRequest.getAdId() == -1){
                    // The start-up splash reports FINISH and then DISMISS; a request gets only
                    // reportFinish, and closeAd adds its close report.
                    SplashAdRequest.report(StringPool.decode(new byte[]{},88),SplashAdRequest.ReportEvent.FINISH,posId);
                    SplashAdRequest.report(StringTable.decode(new byte[]{},4),SplashAdRequest.ReportEvent.DISMISS,posId);
                }else{
                    adRequest.reportFinish();
                }
                closeAd(posId,adRequest);
            }
            /**
             * 广告展示时间结束
             */
            @Override
            public void onAdTimeOver() {
                Logger.d(StringPool.decode(new byte[]{},41),StringPool.decode(new byte[]{},185));
                if(adRequest == null || adRequest.getAdId() == -1){
                    SplashAdRequest.report(StringPool.decode(new byte[]{},199),SplashAdRequest.ReportEvent.FINISH,posId);
                    SplashAdRequest.report(StringTable.decode(new byte[]{},102),SplashAdRequest.ReportEvent.DISMISS,posId);
                }else{
                    adRequest.reportFinish();
                }
                closeAd(posId,adRequest);
            }
        }, builder.build());
        vivoSplashAd.loadAd();
    }

    private void openAd(View adSummaryView,SplashAdRequest adInfo,AdDisplay display){
        Logger.e(StringPool.decode(new byte[]{},35),StringTable.decode(new byte[]{},190)+(adInfo == null ? null : adInfo.getAdId()));
        // Empties a container before anything is added, so earlier views there are gone first.
        AdManager.getInstance().getContainer(StringTable.decode(new byte[]{},162)).removeAllViews();
        // With no request or no display, mAdView goes in directly instead of the view argument;
        // the start-up splash sets mAdView just before this call.
        if(adInfo == null || display == null){
            if(mAdView != null){
                try{
                    AdManager.getInstance().getContainer(StringPool.decode(new byte[]{},120)).addView(mAdView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                }catch (Exception e){e.printStackTrace();}
            }else{
                Logger.e(StringTable.decode(new byte[]{},35),StringTable.decode(new byte[]{},17));
            }
        }else{
            // The display places the view; for an AdHost this also detaches the view from any
            // earlier parent.
            display.show(adSummaryView,StringPool.decode(new byte[]{},67));
        }

    }

    public void loadSplash(final String posId, final SplashAdRequest adRequest,final AdDisplay listener) {
        if(isFirstTime){
            Logger.d(StringPool.decode(new byte[]{},217),StringPool.decode(new byte[]{},83));
            isFirstTime = false;
            // Milliseconds since the recorded init time: 1200 gives a delay of 1800 ms, while 0,
            // negative values or 3000 and above fetch at once.
            long gap = (System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime());
            if(gap < 3000L && gap > 0L){
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(StringPool.decode(new byte[]{},195),StringPool.decode(new byte[]{},76));
                        // The activity is read when the delay ends, not when loadSplash was
                        // called.
                        fetchSplashAD(AppContextHolder.getInstance().getActivity(), posId,adRequest, listener);
                    }
                },3000L - gap);
                return;
            }
        }
        fetchSplashAD(AppContextHolder.getInstance().getActivity(), posId,adRequest, listener);
    }

    public void openSplash(SplashAdRequest adInfo, AdDisplay listener) {
        // Finds only views stored by onAdReady and not yet removed by closeAd; otherwise the
        // request gets an error report with empty code and detail.
        View adSummaryView = mAdViewArray.get(adInfo.getAdId());
        if(adSummaryView != null){
            openAd(adSummaryView,adInfo,listener);
        }else{
            adInfo.reportError(StringPool.decode(new byte[]{},103),StringPool.decode(new byte[]{},27),"","");
        }
    }

    /**
     * onResume, onPause and clearTimeOutAd do nothing for splash ads.
     */
    public void onResume() {}

    public void onPause() {}
    public void clearTimeOutAd(SplashAdRequest mNewActivityParam) {}
}
