/*
 * Routes an ad request's type string to whichever per-format agent a platform subclass has put in
 * the public agent fields, for loading, opening, closing and timeout clearing. Each route checks
 * its agent for null and skips the call when the agent is absent, while a type no branch matches
 * is reported through setError on the request. Loading is gated: while an init agent exists but is
 * not ready, loadAD re-posts itself every two seconds, and a non-zero delayLoadAdTime defers the
 * dispatch by that many seconds. Lifecycle hooks, init and the native-ad getter default to no-ops
 * or fixed results for subclasses to override.
 */
package app.sdk.ad.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdRequest;
import ad.nativead.core.model.AdHost;
import ad.sdk.common.core.util.HandlerUtils;
import ad.sdk.common.core.util.Logger;
import app.base.lib.text.codec.StringDecoder;
import app.base.lib.text.codec.TextDecoder;
import app.sdk.ad.agent.BannerAgent;
import app.sdk.ad.agent.InitAgent;
import app.sdk.ad.agent.InterstitialAgent;
import app.sdk.ad.agent.MsgAgent;
import app.sdk.ad.agent.RewardVideoAgent;
import app.sdk.ad.agent.SplashAgent;
import app.sdk.ad.nativead.NativeAd;

public abstract class AdPlatform {
    public BannerAgent baseBannerAgent;
    public InterstitialAgent baseIntersitialAgent;
    public SplashAgent baseSplashAgent;
    public InitAgent baseInitAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public MsgAgent baseMsgAgent;
    /**
     * getLogTag runs during field initialisation, before any subclass constructor body, so a
     * subclass override that reads its own fields sees them unset.
     */
    public String TAG = getLogTag();

    /**
     * Seconds to wait before dispatching a load; 0 dispatches at once when the init agent is
     * ready.
     */
    private int delayLoadAdTime = 0;

    public abstract String getName();

    public String getLogTag() {
        return AdPlatform.class.getSimpleName();
    }

    /**
     * The default reports success without doing anything.
     */
    public boolean init(Activity activity){return true;}

    public void loadAdSource(AdRequest request) {
        // Sources are requested only while an init agent exists and is not ready; the anonymous
        // callback overrides no methods.
        if (baseInitAgent != null && !baseInitAgent.ready) {
            baseInitAgent.loadSource(request, new InitAgent.SourceCallback() {
            });
        }
    }

    public void loadAndShowAD(GameAdRequest adRequest) {
    }
    public void loadAD(GameAdRequest adRequest) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 23) + adRequest.getType());
        String adType = adRequest.getType();
        // && binds tighter than ||, so this reads as (init agent present and not ready) or a
        // non-zero delay.
        if (baseInitAgent != null && !baseInitAgent.ready || delayLoadAdTime != 0) {
            Logger.d(TAG, adRequest.getDescription() + TextDecoder.decode(new byte[]{}, 188) + adRequest.getType());

            // retry after 2 s while the init agent is not ready, otherwise dispatch after the configured delay
            Runnable runnable = (baseInitAgent != null && !baseInitAgent.ready) ? new Runnable() {
                @Override
                public void run() {
                    // Re-entering loadAD checks readiness and the delay again; once ready with a
                    // delay of 3, this pass posts dispatch after 3000 ms.
                    loadAD(adRequest);
                }
            } : new Runnable() {
                @Override
                public void run() {
                    dispatch(adType, adRequest);
                }
            };

            // For example, not ready gives 2000 ms; ready with delayLoadAdTime 5 gives 5 * 1000 =
            // 5000 ms.
            long time = (baseInitAgent != null && !baseInitAgent.ready) ? 2 * 1000 : delayLoadAdTime * 1000;
            HandlerUtils.postDelayed(runnable, time);
            // Returning here keeps the request from also being dispatched immediately.
            return;
        }
        dispatch(adType, adRequest);
    }

    /**
     * Compares the type against each name in order and the first equal one wins; several names
     * lead to different MsgAgent loaders, and two of them both go to loadShared.
     */
    private void dispatch(String adType, GameAdRequest adRequest) {
        if (adType.equals(TextDecoder.decode(new byte[]{}, 195))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadSecondary(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 36))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.load(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 218))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 15))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 35))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 36))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadVariant(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 160))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadShared(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 170))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.load(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 198))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadExtra(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 3))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadSecondary(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 186))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadShared(adRequest);
            }
        } else {
            // Only an unmatched type is reported; a matched type whose agent is null gets neither
            // a load nor an error.
            adRequest.setError("", TextDecoder.decode(new byte[]{}, 64));
        }
    }

    /**
     * Banner and splash agents get the host container to show in; interstitial and rewarded-video
     * agents get only the request.
     */
    public void openAD(GameAdRequest adRequest, AdHost container) {
        Logger.d(TAG, TextDecoder.decode(new byte[]{}, 72) + adRequest.getType());
        String adType = adRequest.getType();
        // A request of this type is accepted but nothing is shown and no error is set.
        if (adType.equals(StringDecoder.decode(new byte[]{}, 157))) {
            // no agent is opened for this type
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 102))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.show(adRequest, container);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 234))) {
            if(baseIntersitialAgent != null) {
                baseIntersitialAgent.show(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 219))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.show(adRequest, container);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 56))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 65))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showSecondary(adRequest);
            }
        } else {
            // Any type without a branch here, including types dispatch can load, is reported as an
            // error on the request.
            adRequest.setError("", TextDecoder.decode(new byte[]{}, 133));
        }
    }
    public void closeAD(GameAdRequest adRequest) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 71) + adRequest.getType());
        String adType = adRequest.getType();
        if (adType.equals(TextDecoder.decode(new byte[]{}, 45))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 79))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(adRequest);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 3))) {
            if (baseSplashAgent != null) {
                // The splash agent's close takes no request.
                baseSplashAgent.close();
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 187))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adRequest);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 48))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeSecondary(adRequest);
            }
        } else {
            adRequest.setError("", StringDecoder.decode(new byte[]{}, 18));
        }
    }

    /**
     * Each branch hands the request's integer key to the agent of that type's bind; most of the
     * types go to the message agent.
     */
    public void clearTimeOutAd(GameAdRequest adRequest) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 137) + adRequest.getType());
        String adType = adRequest.getType();
        if (adType.equals(TextDecoder.decode(new byte[]{}, 163))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 139))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 143))) {
            if (baseBannerAgent != null)
            baseBannerAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 116))) {
            if (baseIntersitialAgent != null)
            baseIntersitialAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 229))) {
            if (baseSplashAgent != null)
            baseSplashAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 237))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 13))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 78))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 132))) {
            if (baseRewardVideoAgent != null)
            baseRewardVideoAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 190))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 75))) {
            if (baseIntersitialAgent != null)
            baseIntersitialAgent.bind(adRequest.getKey());
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 174))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 149))) {
            if (baseMsgAgent != null)
            baseMsgAgent.bind(adRequest.getKey());
        } else {
            // Unmatched types are reported on the request, the same way as in the other routers.
            adRequest.setError("", StringDecoder.decode(new byte[]{}, 159));
        }
    }

    public void openSplash(String adgroupConfig,String start,String end,String adType) {
        if (baseSplashAgent != null) {
            // Assigned on every call so the splash agent sees the platform's current init agent,
            // which may be null.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.open(adgroupConfig,start,end,adType);
        } else {
            // Without a splash agent the call is only logged.
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 62));
        }
    }

    public NativeAd getNativeAd(GameAdRequest adRequest) {
        // No native ad is given by default, so callers must handle null.
        return null;
    }

    //生命周期
    public void applicationAttachBaseContext(Application application, Context context) {}
    public void applicationOnCreate(Application application) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    /**
     * The default does not consume the back press.
     */
    public boolean onBackPressed() { return false; }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // Takes effect on later loadAD calls; runnables already posted keep the delay they were
        // posted with.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public abstract void checkAD(GameAdRequest adInfo);
}
