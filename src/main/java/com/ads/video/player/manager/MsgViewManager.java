/*
 * Builds, tracks and closes native ad views for ad requests. dispatchNativeAd picks a view class
 * from the request's type and then its open type and style, often through getMsgViewByOpentype,
 * and then schedules show after a short delay. show registers the view by ad id and displays it in
 * a host. Two id-keyed sparse arrays are shared by the put, remove and close methods: one holds ad
 * data and one holds live views. A close listener set in show removes both entries, or clears the
 * single splash slot when the id is -1.
 */
package com.ads.video.player.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;
import ad.sdk.common.core.util.HandlerUtils;
import ad.sdk.common.core.util.Logger;
import com.ads.core.ad.event.AdCloseListener;
import com.ads.video.data.AdManager;
import com.ads.video.player.NativeAdConfig;
import com.ads.video.player.NativeAdData;
import com.ads.video.player.base.BaseNativeView;
import com.ads.video.player.view.ActionHandler;
import com.ads.video.player.view.AdRequest;
import com.ads.video.player.view.AdViewBase;
import com.ads.video.player.view.DualNativeView;
import com.ads.video.player.view.LargeNativeView;
import com.ads.video.player.view.MediumNativeView;
import com.ads.video.player.view.NativeBannerView;
import com.ads.video.player.view.SimpleNativeView;
import com.ads.video.player.view.SplashAd;
import com.ads.video.player.view.StyledNativeView;
import com.ads.video.player.views.NativeSplashView;
import com.landing.AdLandingActivity;
import com.lib.strings.codec.impl.StringDecoder;
import com.lib.strings.codec.impl.StringDecoder3;

import java.util.List;

import sdk.core.common.app.holder.AppContextHolder;

public class MsgViewManager {
    /**
     * Holds the one splash view opened through showNatSplash; show's close listener sets it back
     * to null for requests whose id is -1.
     */
    private NativeSplashView nativeSplashView;
    public String TAG = StringDecoder3.decode(new byte[]{}, 92);
    /**
     * Ad data keyed by ad id; putNativeData keeps the first entry for an id and never overwrites
     * it.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * Live views keyed by ad id, filled by show and emptied by its close listener; negative ids
     * are never stored.
     */
    private SparseArray<BaseNativeView> nativeViewArray = new SparseArray<>();

    private BaseNativeView getMsgViewByOpentype(Context context, List<GameAdRequest> list, List<NativeAdConfig> list2) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getOpenType().equals(StringDecoder3.decode(new byte[]{}, 119))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the view for the request, or null when the open type is unknown, the style-27 group
     * case matches neither size rule, or the landing-activity branch runs.
     */
    private BaseNativeView getMsgViewByOpentype(Context context, GameAdRequest adInfo, NativeAdConfig nativeAdConfig) {
        String openType = adInfo.getOpenType();
        int style = adInfo.getStyle();
        // Maps the open type to the branch that builds its view
        int branch;
        // The hash code only narrows the choice; each case confirms with equals, so a different
        // string that shares a hash falls back to -1 and yields null.
        switch (openType.hashCode()) {
            case -1396342996:
                if (openType.equals(StringDecoder3.decode(new byte[]{}, 206))) {
                    branch = 2;
                    break;
                }
                branch = -1;
                break;
            case -985760068:
                if (openType.equals(StringDecoder3.decode(new byte[]{}, 223))) {
                    branch = 3;
                    break;
                }
                branch = -1;
                break;
            case -895866265:
                if (openType.equals(StringDecoder.decode(new byte[]{}, 193))) {
                    branch = 4;
                    break;
                }
                branch = -1;
                break;
            case 108417:
                if (openType.equals(StringDecoder3.decode(new byte[]{}, 41))) {
                    branch = 1;
                    break;
                }
                branch = -1;
                break;
            case 3226745:
                if (openType.equals(StringDecoder3.decode(new byte[]{}, 6))) {
                    branch = 0;
                    break;
                }
                branch = -1;
                break;
            case 112202875:
                if (openType.equals(StringDecoder.decode(new byte[]{}, 20))) {
                    branch = 5;
                    break;
                }
                branch = -1;
                break;
            default:
                branch = -1;
                break;
        }
        BaseNativeView baseNativeView = null;
        // Branch 0 builds SimpleNativeView, 1 ActionHandler, 2 a style-based view, 3 a style or
        // group view, 4 NativeSplashView and 5 launches an activity; -1 leaves the result null.
        if (branch != 0) {
            if (branch != 1) {
                if (branch != 2) {
                    if (branch != 3) {
                        if (branch != 4) {
                            if (branch == 5) {
                                // No view is returned here; the landing activity receives the ad
                                // id as an extra instead.
                                Intent intent = new Intent(context, AdLandingActivity.class);
                                intent.putExtra(StringDecoder.decode(new byte[]{}, 207), adInfo.getId());
                                // Android needs NEW_TASK to start an activity from a context that
                                // is not an activity, such as the Application that
                                // dispatchNativeAd passes in.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else {
                            baseNativeView = new NativeSplashView(context, nativeAdConfig);
                        }
                    } else if (style != 27) {
                        // Styles 16, 17 and 18 get StyledNativeView; every other style except 27
                        // falls back to AdRequest.
                        switch (style) {
                            case 16:
                            case 17:
                            case 18:
                                baseNativeView = new StyledNativeView(context, nativeAdConfig);
                                break;
                            default:
                                baseNativeView = new AdRequest(context, nativeAdConfig);
                                break;
                        }
                    } else {
                        // Style 27 reads a group name and fetches the group's ad list, so the view
                        // depends on how many ads the group holds.
                        String group = adInfo.getParam(StringDecoder3.decode(new byte[]{}, 60));
                        List<GameAdRequest> adList = AdManager.getInstance().getAdList(group);
                        // Exactly two ads with a non-empty group give DualNativeView, and fewer
                        // than two give AdRequest. With three ads, or with an empty group and two
                        // ads, neither test passes and the result stays null.
                        if (!TextUtils.isEmpty(group) && adList.size() == 2) {
                            baseNativeView = new DualNativeView(context, group);
                        } else if (adList != null && adList.size() < 2) {
                            baseNativeView = new AdRequest(context, nativeAdConfig);
                        }
                    }
                } else {
                    // Style 5 gives SplashAd, styles 6 to 8 give MediumNativeView and anything
                    // else gives LargeNativeView; for example, style 9 gets the large view.
                    baseNativeView = style == 5
                            ? new SplashAd(context, nativeAdConfig)
                            : style > 5 && style < 9
                            ? new MediumNativeView(context, nativeAdConfig)
                            : new LargeNativeView(context, nativeAdConfig);
                }
            } else {
                baseNativeView = new ActionHandler(context, nativeAdConfig);
            }
        } else {
            baseNativeView = new SimpleNativeView(context, nativeAdConfig);
        }
        return baseNativeView;
    }

    /**
     * Runs on the handler after the delay that dispatchNativeAd posts; openEmbeddedAd and
     * showNatSplash call it directly.
     */
    private void show(final GameAdRequest adInfo, AdHost host, BaseNativeView baseNativeView) {
        baseNativeView.setCloseListener(new AdCloseListener() {
            @Override
            public void onClose() {
                // An id of -1 marks the splash slot rather than an entry in the arrays.
                if (adInfo.getId() != -1) {
                    MsgViewManager.this.removeBaseNativeView(adInfo.getId());
                    MsgViewManager.this.removeNativeData(adInfo.getId());
                } else {
                    MsgViewManager.this.nativeSplashView = null;
                }
            }
        });
        // putBaseNativeView ignores negative ids, so this view is found through nativeSplashView
        // instead of by id.
        putBaseNativeView(adInfo.getId(), baseNativeView);
        // A null host means AdManager is asked for the host that belongs to this request.
        if (host != null) {
            baseNativeView.display(host);
        } else {
            baseNativeView.display(AdManager.getInstance().getHost(adInfo));
        }
    }

    public Object getNativeDataById(int i) {
        if (i >= 0) {
            return this.nativeDataArray.get(i);
        }
        return null;
    }

    /**
     * Negative ids are ignored and an existing entry is kept. The object must be a NativeAdData,
     * or the cast throws ClassCastException.
     */
    public void putNativeData(int i, Object obj) {
        if (i < 0 || this.nativeDataArray.get(i) != null) {
            return;
        }
        this.nativeDataArray.put(i, (NativeAdData) obj);
    }

    /**
     * Accepts any id; an id with no entry is only logged.
     */
    public void removeNativeData(int i) {
        Logger.d(this.TAG, StringDecoder.decode(new byte[]{}, 25));
        if (this.nativeDataArray.get(i) != null) {
            Logger.d(this.TAG, StringDecoder.decode(new byte[]{}, 91) + i + StringDecoder.decode(new byte[]{}, 63) + this.nativeDataArray.size());
            this.nativeDataArray.remove(i);
            Logger.d(this.TAG, StringDecoder.decode(new byte[]{}, 71) + this.nativeDataArray.size());
            return;
        }
        Logger.d(this.TAG, StringDecoder.decode(new byte[]{}, 212) + i);
    }

    public BaseNativeView getBaseNativeViewById(int i) {
        if (i >= 0) {
            return this.nativeViewArray.get(i);
        }
        return null;
    }

    public void putBaseNativeView(int i, BaseNativeView baseNativeMsgView) {
        if (i >= 0) {
            this.nativeViewArray.put(i, baseNativeMsgView);
        }
    }

    public void removeBaseNativeView(int i) {
        if (i >= 0) {
            this.nativeViewArray.remove(i);
        }
    }

    /**
     * Returns true once a view is scheduled, before it is shown, and false after reporting an
     * error when no data or no view is available.
     */
    public boolean dispatchNativeAd(final GameAdRequest adInfo, final AdHost host) {
        Logger.i(this.TAG, StringDecoder.decode(new byte[]{}, 48) + adInfo.getId());
        String type = adInfo.getType();
        NativeAdData nativeAdData = AdManager.getInstance().getNativeData(adInfo);
        Application application = AppContextHolder.getInstance().getApplication();
        // Casting a null value does not throw, so the null check that follows still covers this.
        NativeAdConfig nativeAdConfig = (NativeAdConfig) nativeAdData;
        String adName = adInfo.getAdName();
        if (nativeAdData == null) {
            Logger.i(this.TAG, StringDecoder.decode(new byte[]{}, 189));
            return false;
        }
        int c = -1;
        // Maps the request type to c: 0, 1, 2 or -1 for anything else. Each hash match is
        // confirmed by equals before c is set.
        int hashCode = type.hashCode();
        if (hashCode != -1643404568) {
            if (hashCode != 108417) {
                if (hashCode == 115328330 && type.equals(StringDecoder.decode(new byte[]{}, 102))) {
                    c = 0;
                }
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 54))) {
                c = 2;
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 92))) {
            c = 1;
        }
        BaseNativeView baseNativeView;
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    // An unknown type is reported to the request, and its stored data is dropped
                    // so that no entry is left with nothing to close it.
                    adInfo.onError(StringDecoder.decode(new byte[]{}, 36), StringDecoder3.decode(new byte[]{}, 211) + adName);
                    Logger.i(this.TAG, StringDecoder.decode(new byte[]{}, 28) + adName);
                    removeNativeData(adInfo.getId());
                    return false;
                }
                // For this type the view comes from the open type. A null result for one
                // particular open type counts as handled with no view, so the request returns true
                // and keeps its data.
                baseNativeView = getMsgViewByOpentype(application, adInfo, nativeAdConfig);
                if (baseNativeView == null && StringDecoder.decode(new byte[]{}, 173).equals(adInfo.getOpenType())) {
                    return true;
                }
            } else {
                baseNativeView = new NativeSplashView(application, nativeAdConfig);
            }
        } else if (!adInfo.getOpenType().equals(StringDecoder3.decode(new byte[]{}, 208))) {
            adInfo.setParam(StringDecoder3.decode(new byte[]{}, 127), adInfo.getParam(StringDecoder.decode(new byte[]{}, 146)));
            baseNativeView = new AdViewBase(application, nativeAdConfig);
            adInfo.setParam(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 143));
        } else {
            baseNativeView = getMsgViewByOpentype(application, adInfo, nativeAdConfig);
        }
        // Every path that ends without a view reports the error and drops the stored data before
        // returning false.
        if (baseNativeView == null) {
            adInfo.onError(StringDecoder3.decode(new byte[]{}, 45), StringDecoder3.decode(new byte[]{}, 214));
            Logger.i(this.TAG, StringDecoder3.decode(new byte[]{}, 253));
            removeNativeData(adInfo.getId());
            return false;
        }
        final BaseNativeView view = baseNativeView;
        // Showing is posted with a 200 ms delay instead of run at once; the close listener and
        // registration therefore take effect only when the Runnable runs.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                MsgViewManager.this.show(adInfo, host, view);
            }
        }, 200L);
        return true;
    }

    /**
     * Does nothing when no view is registered under the id, including for any negative id.
     */
    public void closeNativeAdById(int i) {
        BaseNativeView baseNativeViewById = getBaseNativeViewById(i);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Shows a NativeBannerView at once, with no delay. Any Throwable, including a failed cast of
     * the data to NativeAdConfig, is printed and turned into false.
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdData, AdHost host) {
        try {
            show(nativeAdData.getAdInfo(), host, new NativeBannerView(AppContextHolder.getInstance().getApplication(), (NativeAdConfig) nativeAdData));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Closes any previous splash view before building the new one, so only one splash view is held
     * at a time; the host always comes from AdManager.
     */
    public void showNatSplash(NativeAdData nativeAdData) {
        NativeSplashView splashView = this.nativeSplashView;
        if (splashView != null) {
            splashView.close();
        }
        GameAdRequest adInfo = nativeAdData.getAdInfo();
        this.nativeSplashView = new NativeSplashView(AppContextHolder.getInstance().getApplication(), (NativeAdConfig) nativeAdData);
        show(adInfo, AdManager.getInstance().getHost(adInfo), this.nativeSplashView);
    }

    /**
     * Scans the stored data in array order and closes only the first request whose key, as a
     * string, equals str and that also has a registered view. Exceptions during the scan are
     * logged, not thrown.
     */
    public void closeNativeAD(String str) {
        try {
            for (int i = 0; i < this.nativeDataArray.size(); i++) {
                GameAdRequest adInfo = this.nativeDataArray.valueAt(i).getAdInfo();
                Logger.d(StringDecoder.decode(new byte[]{}, 188), StringDecoder3.decode(new byte[]{}, 163) + adInfo.getKey());
                if (TextUtils.equals(String.valueOf(adInfo.getKey()), str) && this.nativeViewArray.get(adInfo.getId()) != null) {
                    Logger.w(StringDecoder.decode(new byte[]{}, 220), StringDecoder3.decode(new byte[]{}, 188) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 117), StringDecoder3.decode(new byte[]{}, 185), e);
        }
    }

    /**
     * Only event code 1 is acted on: it forwards a click to the view registered under i. Other
     * codes and obj are ignored.
     */
    public void eventCallBack(int i, int i2, Object obj) {
        BaseNativeView baseNativeView = this.nativeViewArray.get(i);
        if (i2 == 1) {
            baseNativeView.onClick();
        }
    }

    /**
     * Merges the incoming request into the cached one that has the same id, then closes that id's
     * view if one is registered; when no cached request exists nothing happens.
     */
    public boolean closeEmbeddedAd(GameAdRequest adInfo) {
        GameAdRequest cachedAdInfo = AdManager.getInstance().getAdById(adInfo.getId());
        if (cachedAdInfo != null) {
            cachedAdInfo.update(adInfo);
            BaseNativeView baseNativeView = this.nativeViewArray.get(adInfo.getId());
            if (baseNativeView != null) {
                baseNativeView.close();
            }
        }
        return false;
    }
}
