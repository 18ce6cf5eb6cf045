/*
 * Routes game ad requests by type to per-format agents: icon, native, native express, splash,
 * banner, interstitial and reward video. init creates the agents, forwards the current activity's
 * pause, resume and destroy to them, and registers an SDK init callback. On success, that callback
 * first handles a pending splash request and then replays every request queued while the SDK was
 * not ready. loadAD queues requests by position id until init succeeds; openAD, closeAD and
 * clearTimeOutAd dispatch straight to the agents. The dispatch methods use the agent fields that
 * init sets, so init must run first.
 */
package ad.nativead.channel.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ad.nativead.listener.express.VivoNativeExpressAgent;
import ad.nativead.reward.listener.VivoRewardVideoAgent;
import ad.nativead.vivo.listener.VivoBannerAgent;
import ad.sdk.vivo.core.VivoNativeAgent;
import AppHolder.core.ad.data.VivoInterstitialAgent;
import sdk.core.common.app.holder.AppContextHolder;
import sdk.core.common.tools.util.Logger;
import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdRequest;
import ad.nativead.core.model.AdHost;
import com.ads.video.player.manager.MsgViewManager;
import ad.shared.text.codec.impl.TextCipher;
import ad.shared.text.codec.impl.TextCodec;

/**
 * 广告代理对外统一入口
 */
public class VivoAdRouter {

    /**
     * Prefix added to the router's log messages.
     */
    public static String TAG = TextCipher.decode(new byte[]{}, 19);

    public VivoAdRouter() {
    }

    /**
     * Set only by init; only the four-argument openSplash creates an agent (native express) by
     * itself.
     */
    private VivoBannerAgent mVivoAgent;
    private VivoNativeAgent mVivoNativeAgent;
    private VivoNativeExpressAgent mVivoNativeMAgent;
    private VivoIconAgent mVivoIconAgent;
    private ad.nativead.listener.base.VivoSplashAgent mVivoSplashAgent;
    private VivoInterstitialAgent mVivoPlaqueAgent;
    private VivoRewardVideoAgent mVivoVideoAgent;
    /**
     * Unlike the agent fields, set when the router is constructed rather than in init.
     */
    private final MsgViewManager mMsgViewManager = new MsgViewManager();

    private static VivoAdRouter mInstance;

    /**
     * Single shared router, created on the first call.
     */
    public static VivoAdRouter getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdRouter();
        }
        return mInstance;
    }

    //外部sdk初始化成功后，优先加载的闪屏广告参数
    private GameAdRequest splashParam;

    /**
     * Always returns true; calling it again replaces every agent and registers another lifecycle
     * callback.
     */
    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new VivoNativeAgent();
        mVivoNativeMAgent = new VivoNativeExpressAgent();
        mVivoIconAgent = new VivoIconAgent();
        mVivoSplashAgent = new ad.nativead.listener.base.VivoSplashAgent();
        mVivoPlaqueAgent = new VivoInterstitialAgent();
        mVivoVideoAgent = new VivoRewardVideoAgent();

        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                // Only the activity AppContextHolder currently holds drives the agents; events
                // from other activities are ignored.
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    VivoAdRouter.this.onPause();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    VivoAdRouter.this.onResume();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    VivoAdRouter.this.onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });

        plugin.manager.internal.vivo.VivoAdInitializer.getInstance().setInitCallback(new plugin.manager.internal.vivo.VivoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The pending splash is handled before queued loads; its type chooses the splash
                // agent or the native express agent.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(), TextCodec.decode(new byte[]{}, 253))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so that a later success callback does not load it again.
                    splashParam = null;
                }

                // Replays queued requests through loadAD, which now passes the init check; the map
                // is cleared only after all of them.
                for (Map.Entry<String, GameAdRequest> entry : adParamMap.entrySet()) {
                    GameAdRequest value = entry.getValue();
                    if (value != null) {

                        loadAD(value);
                    }
                }
                adParamMap.clear();
            }
        });
        return true;
    }

    private final int RESUME = 1;

    private boolean isFirstSplash = true;

    /**
     * Only the video, splash, native and native express agents are paused and resumed; the banner,
     * icon and interstitial agents are not.
     */
    public void onPause() {
        Logger.log(TextCodec.decode(new byte[]{}, 60), TAG + TextCodec.decode(new byte[]{}, 34));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        Logger.log(TextCodec.decode(new byte[]{}, 99), TAG + TextCipher.decode(new byte[]{}, 138));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Only the native and icon agents are destroyed.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Requests waiting for SDK init, keyed by position id; a second request for the same position
     * replaces the first.
     */
    private Map<String, GameAdRequest> adParamMap = new HashMap<>();

    /**
     * 加载广告
     */
    public void loadAD(final GameAdRequest adParams) {
        if (adParams == null) {
            return;
        }
        // Before init succeeds, the request is only queued, to be loaded from the init callback;
        // nothing here starts init.
        if (!plugin.manager.internal.vivo.VivoAdInitializer.getInstance().isInitSuccess()) {
            Log.i(TextCipher.decode(new byte[]{}, 55), TAG + TextCipher.decode(new byte[]{}, 184) + adParams.getType());
            adParamMap.put(adParams.getPosId(), adParams);
            return;
        }
        final String type = adParams.getType();
        Log.i(TextCipher.decode(new byte[]{}, 116), TAG + TextCipher.decode(new byte[]{}, 131) + type);
        // Types are compared with equals, so case matters, and a type matching no branch is
        // ignored.
        if (type.equals(TextCipher.decode(new byte[]{}, 62))) {
            mVivoIconAgent.loadIconAD(adParams);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 235))
                || type.equals(TextCipher.decode(new byte[]{}, 39))
                || type.equals(TextCipher.decode(new byte[]{}, 157))) {
            mVivoNativeAgent.loadAD(adParams);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 23))
                || type.equals(TextCipher.decode(new byte[]{}, 200))) {
            mVivoNativeMAgent.loadMsg(adParams);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 101))) {
            // One type is never loaded: the request is marked handled and its result is dispatched
            // right away.
            adParams.markHandled();
            adParams.dispatchResult();
        } else if (type.equals(TextCipher.decode(new byte[]{}, 17))) {

            mVivoAgent.loadBanner(adParams);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 179))
                || type.equals(TextCodec.decode(new byte[]{}, 110))) {
            mVivoPlaqueAgent.loadAd(adParams);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 182))) {
            mVivoVideoAgent.loadAd(adParams);
        }

    }

    /**
     * Starts SDK init with the request's app id unless init has already succeeded; the success
     * callback then replays queued loads.
     */
    public void initSDK(AdRequest adRequest) {
        if (!plugin.manager.internal.vivo.VivoAdInitializer.getInstance().isInitSuccess()) {
            String appId = adRequest.getAppId();
            plugin.manager.internal.vivo.VivoAdInitializer.getInstance().init(AppContextHolder.getInstance().getApplication(), appId);
        }
    }

    /**
     * 展示广告
     */
    public void openAD(GameAdRequest adParam, AdHost host) {
        // Unlike loadAD, there is no init check here: the request goes straight to the handler for
        // its type.
        String type = adParam.getType();

        Log.i(TextCodec.decode(new byte[]{}, 197), TAG + TextCodec.decode(new byte[]{}, 61) + type + TextCodec.decode(new byte[]{}, 214) + adParam.getDebugInfo());

        if (type.equals(TextCodec.decode(new byte[]{}, 240))) {
            mVivoIconAgent.openIconAd(adParam, host);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 127))) {
            mVivoNativeMAgent.openSplash(adParam, host);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 223))) {
            mVivoSplashAgent.loadSplash(adParam.getPosId(), adParam, host);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 209))) {
            mVivoAgent.openBanner(adParam, host);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 30))
                || type.equals(TextCodec.decode(new byte[]{}, 90))) {
            mVivoPlaqueAgent.openAd(adParam, host);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 178))) {
            mVivoVideoAgent.openAd(adParam, host);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 235))
                || type.equals(TextCipher.decode(new byte[]{}, 39))
                || type.equals(TextCipher.decode(new byte[]{}, 157))) {
            // The three native types are shown through mMsgViewManager; within this router,
            // mVivoNativeAgent is used for loading, not showing.
            mMsgViewManager.dispatchNativeAd(adParam, host);
        }
    }

    /**
     * No branch here calls the splash or native express agent; those requests are not closed by
     * this method.
     */
    public void closeAD(GameAdRequest adParam) {
        String type = adParam.getType();
        Log.i(TextCipher.decode(new byte[]{}, 110), TAG + TextCodec.decode(new byte[]{}, 249) + type + TextCodec.decode(new byte[]{}, 88) + adParam.getDebugInfo());
        if (type.equals(TextCodec.decode(new byte[]{}, 78))) {
            mVivoIconAgent.closeIconAd(adParam);
        } else if (type.equals(TextCipher.decode(new byte[]{}, 10))) {
            mVivoAgent.closeBanner(adParam);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 243))
                || type.equals(TextCodec.decode(new byte[]{}, 180))) {
            mVivoPlaqueAgent.closeAd(adParam);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 44))) {
            mVivoVideoAgent.closeAd(adParam);
        } else if (type.equals(TextCodec.decode(new byte[]{}, 235))
                || type.equals(TextCipher.decode(new byte[]{}, 39))
                || type.equals(TextCipher.decode(new byte[]{}, 157))) {
            mMsgViewManager.closeNativeAdById(adParam.getId());
        }
    }

    /**
     * Every agent receives the request; the interstitial agent drops its stored ad for the slot
     * key, and each other agent handles the request in its own way.
     */
    public void clearTimeOutAd(GameAdRequest adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.clearTimeOutAd(adParam);
        mVivoVideoAgent.clearTimeOutAd(adParam);
    }

    /**
     * SDK 未初始化时暂存闪屏参数并触发初始化
     */
    public void openSplash(GameAdRequest splashParam, String extra) {
        // Acts only before init succeeds: stores the request as the pending splash, adds a fixed
        // parameter to it and starts init with its app id. After success the call does nothing.
        if (!plugin.manager.internal.vivo.VivoAdInitializer.getInstance().isInitSuccess()) {
            this.splashParam = splashParam;
            splashParam.putParam(TextCodec.decode(new byte[]{}, 210), TextCodec.decode(new byte[]{}, 112));
            plugin.manager.internal.vivo.VivoAdInitializer.getInstance().init(AppContextHolder.getInstance().getApplication(), splashParam.getAppId());
        }
    }

    /**
     * 开屏广告入口
     */
    public void openSplash(final String className, String glMeasureId, String thirdTdMeasureId, String pkg) {
        // Builds a GameAdRequest from the four arguments plus two fixed entries.
        HashMap<String, String> adParams = new HashMap<>();
        adParams.put(TextCodec.decode(new byte[]{}, 248), className);
        adParams.put(TextCodec.decode(new byte[]{}, 182), glMeasureId);
        adParams.put(TextCipher.decode(new byte[]{}, 230), thirdTdMeasureId);
        adParams.put(TextCodec.decode(new byte[]{}, 91), pkg);
        adParams.put(TextCodec.decode(new byte[]{}, 207), TextCodec.decode(new byte[]{}, 229));
        adParams.put(TextCipher.decode(new byte[]{}, 199), TextCodec.decode(new byte[]{}, 249));


        GameAdRequest splashParam = new GameAdRequest(adParams);

        if (!plugin.manager.internal.vivo.VivoAdInitializer.getInstance().isInitSuccess()) {
            this.splashParam = splashParam;

            // The glMeasureId argument is passed to init as the app id.
            plugin.manager.internal.vivo.VivoAdInitializer.getInstance().init(AppContextHolder.getInstance().getApplication(), glMeasureId);

        } else {
            // After init, the package value selects either the splash agent, with className as its
            // position id, or the native express agent.
            if (pkg.equals(TextCipher.decode(new byte[]{}, 16))) {
                mVivoSplashAgent.loadSplash(className, splashParam, null);
            } else {
                // Creates the native express agent if init has not set it.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoNativeExpressAgent();
                }
                mVivoNativeMAgent.loadMsg(splashParam);
            }
        }
    }

    /**
     * 返回键
     *
     * @return 是否拦截返回键事件
     */
    public boolean onBackPressed() {
        // Back presses are offered only to the reward video agent, whose answer says whether the
        // press was consumed.
        return mVivoVideoAgent.onBackPressed();
    }

}
