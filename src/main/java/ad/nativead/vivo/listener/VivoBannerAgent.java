/*
 * Loads and shows banner ads, tracked per slot id. loadBanner only asks the slot to prepare and
 * load; the SDK banner is created in openBanner and stored in mBannerSparseArray. When it is
 * ready, its view is stored in bannerSparseArray, reshaped to sit at the bottom and handed to the
 * helper. Show, click and failure events go to the slot, and an SDK close runs closeBanner only
 * while a banner is marked showing. clearTimeOutAd destroys the SDK object and detaches the view;
 * closeBanner detaches the view and tells the slot.
 */
package ad.nativead.vivo.listener;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.core.core.listener.listener.StringDecoder;
import ad.core.core.listener.listener.TextDecoder;
import ad.sdk.common.core.util.Logger;
import ad.nativead.core.listener.view.ViewUtils;
import ad.nativead.listener.core.AdSlot;
import ad.nativead.listener.core.BannerHelper;

public class VivoBannerAgent {

    /**
     * SDK banner objects by slot id, put when openBanner creates them and removed only by
     * clearTimeOutAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray();
    /**
     * Ready banner views by slot id; an entry here is what closeBanner and onAdClose treat as a
     * banner to close.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    /**
     * Set on show and cleared by closeBanner; one flag for all slots.
     */
    private boolean isBannerShowing = false;
    static private final String TAG = null;

    static private final String AGENTNAME = null;

    /**
     * The SDK object is destroyed and the view detached before both entries are removed; an id
     * with neither just has its entries cleared.
     */
    public void clearTimeOutAd(AdSlot slot) {
        int key = slot.getId();
        UnifiedVivoBannerAd bannerAd = mBannerSparseArray.get(key);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        View bannerView = bannerSparseArray.get(key);
        if (bannerView != null) {
            ViewUtils.removeFromParent(bannerView);
        }
        mBannerSparseArray.remove(key);
        bannerSparseArray.remove(key);
    }

    /**
     * Only a stored view leads to slot.close; the showing flag is cleared either way, so a second
     * call changes nothing else.
     */
    public void closeBanner(final AdSlot slot) {
        if (bannerSparseArray.get(slot.getId()) != null) {
            View bannerView = bannerSparseArray.get(slot.getId());
            bannerSparseArray.remove(slot.getId());
            ViewUtils.removeFromParent(bannerView);
            if (slot != null) {
                slot.close();
            }
        }
        isBannerShowing = false;
    }

    public void loadOfferWall(AdSlot slot) {
    }

    public void openOfferWall(AdSlot slot) {
    }

    /**
     * Nothing is requested from the SDK here; the banner load starts in openBanner.
     */
    public void loadBanner(AdSlot slot) {
        slot.prepare();
        slot.load();
    }


    public void openBanner(final AdSlot slot, final BannerHelper helper) {

        // The params set a 30-second refresh interval.
        AdParams adParams = new AdParams.Builder(slot.getPlacementId()).setRefreshIntervalSeconds(30).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(helper.getActivity(), adParams, new UnifiedVivoBannerAdListener() {

            @Override
            public void onAdReady(View bannerView) {
                Logger.log(TextDecoder.decode(new byte[]{}, 44),
                        TextDecoder.decode(new byte[]{}, 33));
                // Stored before the slot hears of it, so closeBanner can find the view from then
                // on.
                bannerSparseArray.put(slot.getId(), bannerView);
                slot.reportReady();
                if (helper != null) {
                    // Any cast or null error in the walk below is caught and printed, so a view
                    // tree of another shape is still attached, unchanged.
                    try {
                        // Let the SDK's nested containers wrap their content and pin the inner layout to the bottom
                        if (bannerView instanceof RelativeLayout) {
                            RelativeLayout absoluteLayout = (RelativeLayout) bannerView;
                            // Walks a fixed chain of first children three levels deep, each taken
                            // as a FrameLayout.
                            FrameLayout frame = (FrameLayout) absoluteLayout.getChildAt(0);
                            FrameLayout frame1 = (FrameLayout) frame.getChildAt(0);
                            FrameLayout frame2 = (FrameLayout) frame1.getChildAt(0);
                            LinearLayout p1 = null;
                            if (frame2.getChildAt(0)instanceof LinearLayout) {
                                p1 = (LinearLayout) frame2.getChildAt(0);
                            }
                            if (p1 instanceof LinearLayout) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) p1.getLayoutParams();
                                ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
                                ViewGroup.LayoutParams frame1Params = frame1.getLayoutParams();
                                ViewGroup.LayoutParams frame2Params = frame2.getLayoutParams();

                                // The three nested frames get WRAP_CONTENT height so the banner is
                                // only as tall as its content instead of filling the space.
                                frameParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                frame1Params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                frame2Params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                frame2.setPadding(frame2.getPaddingLeft(), frame2.getPaddingTop(),
                                        frame2.getPaddingRight(), 0);
                                // The inner layout is pinned to the bottom with no bottom margin,
                                // and its bottom padding is replaced by 10 pixels.
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.bottomMargin = 0;
                                p1.setPadding(p1.getPaddingLeft(), p1.getPaddingTop(), p1.getPaddingRight(), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole banner wraps its content and sits centered horizontally at the
                    // bottom of a FrameLayout parent.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    bannerView.setLayoutParams(layoutParams);
                    helper.attach(bannerView, TextDecoder.decode(new byte[]{}, 97));
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(TextDecoder.decode(new byte[]{}, 249),
                        TextDecoder.decode(new byte[]{}, 138));
                // onAdClose needs this flag before it will close the banner.
                isBannerShowing = true;
                if (slot != null) {
                    slot.show();
                    slot.reportShow();
                }
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 43),
                        StringDecoder.decode(new byte[]{}, 190));
                if (slot != null) {
                    slot.click();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(StringDecoder.decode(new byte[]{}, 170),
                        StringDecoder.decode(new byte[]{}, 121));

                // Closes only a banner that is both stored and marked showing; otherwise the close
                // event changes nothing.
                if (bannerSparseArray.get(slot.getId()) != null) {
                    if (isBannerShowing) {
                        closeBanner(slot);
                    }
                }
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 8),
                        StringDecoder.decode(new byte[]{}, 37) + adError);
                if (slot != null) {
                    // Type, empty message, the code as text and the SDK message as detail; the SDK
                    // banner object stays stored.
                    slot.reportError(
                            TextDecoder.decode(new byte[]{}, 214), "",
                            "" + adError.getCode(), adError.getMsg());
                }
            }
        });
        // Stored before loadAd, so clearTimeOutAd can destroy it even while the load is in
        // progress.
        mBannerSparseArray.put(slot.getId(), bannerAd);
        bannerAd.loadAd();

    }
}
