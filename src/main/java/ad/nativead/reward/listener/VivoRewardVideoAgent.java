/*
 * Loads and shows rewarded videos, one SDK ad object per request, kept in videoAds by request id.
 * loadAd stores the ad and starts its load, and its listener passes ready, show, click and
 * load-failure events on to the request. openAd clears rewardVerified, attaches a media listener
 * and shows the stored ad, or reports a show failure and a close when none is stored. On close,
 * handleClose turns the flag set by onRewardVerify into either a reward or a show failure, closes
 * the request and drops the ad. The flag is one field shared by all requests.
 */
package ad.nativead.reward.listener;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.core.core.listener.listener.StringDecoder;
import ad.core.core.listener.listener.TextDecoder;
import ad.nativead.listener.core.AdRequest;
import ad.nativead.listener.core.ShowParams;
import ad.nativead.listener.state.listener.AdShowRecord;
import ad.sdk.common.core.util.Logger;
import sdk.core.common.app.holder.AppContextHolder;

public class VivoRewardVideoAgent {
    /**
     * Entries are removed on close, on load failure and by clearTimeOutAd; an id with no entry
     * makes openAd fail at once.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();

    // Set once the reward is verified; decides between reward and failure when the ad closes
    public boolean rewardVerified = false;

    public void onPause() {
    }

    public void onResume() {
    }

    public void closeAd(AdRequest request) {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only forgets the ad; the SDK object is not destroyed here.
     */
    public void clearTimeOutAd(
            final AdRequest request) {

        videoAds.remove(request.getId());
    }

    /**
     * Always false in this code.
     */
    public boolean isReady() {

        return false;
    }

    /**
     * Order matters: reward or failure goes out before onClosed, and the ad is removed last, so a
     * later openAd for the same id reports failure. The flag is not reset here; openAd resets it.
     */
    public void handleClose(
            final AdRequest request) {
        if (rewardVerified) {
            request.onReward();
        } else {
            request.onShowFailed(StringDecoder.decode(new byte[]{}, 217),
                    StringDecoder.decode(new byte[]{}, 219), "", "");
        }
        request.onClosed();
        videoAds.remove(request.getId());
    }

    public void loadAd(final AdRequest request) {
        AdParams.Builder builder = new AdParams.Builder(request.getPositionId());

        UnifiedVivoRewardVideoAd VideoAd = new UnifiedVivoRewardVideoAd(
                AppContextHolder.getInstance().getApplication(),
                builder.build(),
                new UnifiedVivoRewardVideoAdListener() {

                    // The request is told it is loaded and then ready, in that order.
                    @Override
                    public void onAdReady() {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 169),
                                TextDecoder.decode(new byte[]{}, 117) + request.getId());
                        request.onLoaded();
                        request.onReady();
                    }

                    @Override
                    public void onAdShow() {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 53));
                        request.onShow();
                        // Recorded right after onShow, so the static record holds the show data of
                        // the request shown most recently.
                        AdShowRecord.lastShowData = request.getShowData();
                        Logger.info(StringDecoder.decode(new byte[]{}, 32),
                                TextDecoder.decode(new byte[]{}, 51) + AdShowRecord.lastShowData);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {

                        Logger.debug(TextDecoder.decode(new byte[]{}, 20),
                                TextDecoder.decode(new byte[]{}, 92) + vivoAdError.getCode()
                                        + StringDecoder.decode(new byte[]{}, 219) + vivoAdError.getMsg());
                        // The SDK error code goes as text in the code slot and its message as the
                        // detail; the message slot is empty.
                        request.onLoadFailed(
                                TextDecoder.decode(new byte[]{}, 169),
                                "",
                                String.valueOf(
                                        vivoAdError.getCode()), vivoAdError.getMsg());
                        // A failed load leaves no entry, so opening this id takes the no-ad
                        // branch.
                        videoAds.remove(request.getId());
                    }

                    @Override
                    public void onAdClick() {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 117));
                        request.onClick();
                    }

                    @Override
                    public void onRewardVerify() {
                        // Only sets the flag; the reward itself is delivered by handleClose when
                        // the ad closes.
                        rewardVerified = true;
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 130));
                        handleClose(request);
                    }
                }
        );
        // Put before loadAd, so a failure callback that removes the entry runs after it exists.
        videoAds.put(request.getId(),VideoAd);
        // 请求广告
        VideoAd.loadAd();
    }

    public void openAd(
            final AdRequest request,
            final ShowParams params

    ) {
        // Reset for each show so a reward verified for an earlier ad does not count for this one.
        rewardVerified = false;
        Logger.info(TextDecoder.decode(new byte[]{}, 148),
                TextDecoder.decode(new byte[]{}, 235) + request.getId());

        UnifiedVivoRewardVideoAd videoAd = videoAds.get(request.getId());
        if (videoAd != null) {
            // Apart from onVideoError, the media callbacks only log.
            videoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 5), TextDecoder.decode(new byte[]{}, 16));
                }

                @Override
                public void onVideoPlay() {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 126));
                }

                @Override
                public void onVideoCompletion() {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 153));

                    Logger.debug(TextDecoder.decode(new byte[]{}, 149),
                            StringDecoder.decode(new byte[]{}, 200) + request.getId());
                }

                @Override
                public void onVideoPause() {
                    Logger.debug(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 61));
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger.debug(TextDecoder.decode(new byte[]{}, 192),
                            StringDecoder.decode(new byte[]{}, 17) + vivoAdError.toString());

                    // A video error reports a show failure and then a close; the entry in videoAds
                    // is not removed here.
                    request.onShowFailed(StringDecoder.decode(new byte[]{}, 240), "",
                            vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 248), vivoAdError.getMsg());
                    request.onClosed();
                }

                @Override
                public void onVideoCached() {
                }
            });

            // Shows in the activity given by params; events arrive through the listener passed in
            // loadAd.
            videoAd.showAd(params.getActivity());

        } else {

            // No stored ad: failure then close, the same pair handleClose sends when no reward was
            // verified.
            request.onShowFailed(StringDecoder.decode(new byte[]{}, 39),
                    StringDecoder.decode(new byte[]{}, 119), "", "");
            request.onClosed();
        }

    }

    public void onDestroy() {
    }


}
