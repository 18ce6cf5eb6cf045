/*
 * Turns native ad SDK callbacks into an AdView for one AdSlot. When a load succeeds, the first
 * NativeResponse fills in the view: ad mark, app icon, title, description and button text. The
 * material mode and the image count then pick an ad style, and a video mode adds a video view. A
 * view that passes these checks is added to the slot and stored in the agent's mNativeBeans under
 * the slot's ad key. Show, click and no-ad callbacks are passed on to the same slot, which holds a
 * RemoveViewTask pointing back to this container.
 */
package app.ads.channel.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.ads.common.core.image.ImageLoader;
import ad.sdk.common.core.util.Logger;
import ad.sdk.vivo.core.VivoNativeAgent;
import AppHolder.ad.nativead.listener.RegisterViewTask;
import AppHolder.ad.nativead.listener.RemoveViewTask;
import sdk.core.common.app.holder.AppContextHolder;
import app.ads.core.app.AdView;
import app.ads.core.common.AdSlot;
import app.common.common.core.core.StringDecoder;
import app.common.common.core.core.TextDecoder;

 public class AdContainer implements NativeAdListener {
	 /**
	  * Its mNativeBeans receives each view that is finished here, keyed by the slot's ad key.
	  */
	 public final VivoNativeAgent agent;
	 /**
	  * Gets every load result, view, event and failure report.
	  */
	 public final AdSlot slot;

	public AdContainer(VivoNativeAgent agent,
					   AdSlot nativeSlot) {
        this.agent = agent;
        this.slot = nativeSlot;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
		// Runs before the list is checked, so the slot hears the load finished even when the list
		// is null or empty.
		slot.onLoadFinished();
		if (list != null && list.size() > 0) {
			// Only the first response is used, and any further responses in the list are ignored.
			final NativeResponse nativeResponse = list.get(0);
			final AdView adView = new AdView(AppContextHolder.getInstance().getApplication(), slot);
			// 广告标识
			if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
				// Loads the ad mark image in the background; success sets it through setIcon,
				// possibly after the view is already on the slot, and failure only logs.
				ImageLoader
						.getInstance()
						.load(AppContextHolder.getInstance().getApplication(),
								nativeResponse.getAdMarkUrl(), new ImageLoader.LoadCallback() {
							@Override
							public void onFailure(String url, String error) {
								Log.e(TextDecoder.decode(new byte[]{}, 131),
										StringDecoder.decode(new byte[]{}, 196));
							}

							@Override
							public void onSuccess(String url, Bitmap bitmap) {
								adView.setIcon(bitmap);
							}
						});
			}
			// 拉取appicon
			String iconUrl = nativeResponse.getIconUrl();
			// Only null is skipped here, so an empty icon URL still reaches loadIcon, unlike the
			// ad mark URL above, which also rejects empty.
			if (iconUrl != null) {
				adView.loadIcon(iconUrl);
			}
			adView.bindResponse(nativeResponse);
			adView.setTitle(nativeResponse.getTitle());
			adView.setDesc(nativeResponse.getDesc());
			//引导按钮
			int appBtnText = nativeResponse.getAPPStatus();
			// App status 0 and 1 each get their own button text, and any other value gets a third
			// text.
			switch (appBtnText) {
				case 0:
				{
					adView.setButtonText(TextDecoder.decode(new byte[]{}, 219));
				}
				break;
				case 1:
				{
					adView.setButtonText(TextDecoder.decode(new byte[]{}, 58));
				}
				break;
				default:
				{
					adView.setButtonText(StringDecoder.decode(new byte[]{}, 129));
				}
				break;
			}
			// Both tasks hold this container, linking the slot and the view back to it.
			this.slot.setRemoveTask(new RemoveViewTask(this));
			adView.setRegisterTask(new RegisterViewTask(this, adView));

			// Mode 1 is image, mode 4 is video, and any other mode falls to default.
			switch (nativeResponse.getMaterialMode()) {
				case 1:
					// Two or more images give one style and exactly one gives another, e.g. three
					// URLs pick the multi-image style; no images reports a failure and returns, so
					// the view never reaches the slot or the agent map.
					if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
						if (nativeResponse.getImgUrl().size() > 1) {
							adView.setAdStyle(StringDecoder.decode(new byte[]{}, 250));
						} else if (nativeResponse.getImgUrl().size() == 1) {
							adView.setAdStyle(StringDecoder.decode(new byte[]{}, 12));
						}
						adView.setImages(nativeResponse.getImgUrl());
						Logger.logEvent(TextDecoder.decode(new byte[]{}, 149),
								TextDecoder.decode(new byte[]{}, 57) + slot.getAdKey());
						slot.addAdView(adView);
					} else {
						slot.reportFailure(TextDecoder.decode(new byte[]{}, 102),
								StringDecoder.decode(new byte[]{}, 251));
						return;
					}
					break;
				// Images are optional for video: they are set only when the first URL is non-null,
				// and the style and video view are applied either way.
				case 4: {
					if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0
							&& nativeResponse.getImgUrl().get(0) != null) {
						adView.setImages(nativeResponse.getImgUrl());
					}
					adView.setAdStyle(StringDecoder.decode(new byte[]{}, 241));
					NativeVideoView videoView = new NativeVideoView(AppContextHolder.getInstance().getApplication());
					adView.setVideoView(videoView);
					// Each callback logs, then hands on to the view's video listener only if one
					// is set at that moment.
					videoView.setMediaListener(new MediaListener() {
						@Override
						public void onVideoStart() {
							// A start fires both the load and the start-play callbacks, in that
							// order.
							Logger.logEvent(TextDecoder.decode(new byte[]{}, 19),
									StringDecoder.decode(new byte[]{}, 155));
							if (adView.getVideoListener() != null) {
								adView.getVideoListener().onVideoLoad();
								adView.getVideoListener().onVideoAdStartPlay();
							}

						}

						@Override
						public void onVideoPlay() {
							Logger.logEvent(StringDecoder.decode(new byte[]{}, 109),
									TextDecoder.decode(new byte[]{}, 166));
							if (adView.getVideoListener() != null) {
								adView.getVideoListener().onVideoAdContinuePlay();
							}


						}

						@Override
						public void onVideoPause() {
							Logger.logEvent(StringDecoder.decode(new byte[]{}, 100),
									TextDecoder.decode(new byte[]{},227));
							if (adView.getVideoListener() != null) {
								adView.getVideoListener().onVideoAdPaused();
							}

						}

						@Override
						public void onVideoError(VivoAdError vivoAdError) {
							Logger.logVideo(StringDecoder.decode(new byte[]{}, 38),
									TextDecoder.decode(new byte[]{}, 204) + vivoAdError.getCode()
											+ TextDecoder.decode(new byte[]{}, 2) + vivoAdError.getMsg());
							if (adView.getVideoListener() != null) {
								adView.getVideoListener().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
							}

						}

						@Override
						public void onVideoCached() {
							Logger.logVideo(TextDecoder.decode(new byte[]{}, 207),
									StringDecoder.decode(new byte[]{}, 25));

						}

						@Override
						public void onVideoCompletion() {
							Logger.logVideo(TextDecoder.decode(new byte[]{}, 79),
									TextDecoder.decode(new byte[]{}, 215));
							if (adView.getVideoListener() != null) {
								adView.getVideoListener().onVideoAdComplete();
							}


						}
					});
					Logger.logEvent(StringDecoder.decode(new byte[]{}, 154),
							TextDecoder.decode(new byte[]{}, 156) + slot.getAdKey());
					slot.addAdView(adView);
				}
				break;
				default: {
					// This style for a matching slot type may be overwritten below by the
					// image-count styles.
					if (TextUtils.equals(this.slot.getType(), StringDecoder.decode(new byte[]{}, 174))) {
						adView.setAdStyle(StringDecoder.decode(new byte[]{}, 150));
					}
					// With no usable image, the one matching slot type keeps going without images;
					// any other type reports an event and returns before the view is added.
					if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0 || nativeResponse.getImgUrl().get(0) == null) {
						if (TextUtils.equals(this.slot.getType(), StringDecoder.decode(new byte[]{}, 93))) {

						} else {
							Logger.logEvent(StringDecoder.decode(new byte[]{}, 239),
									TextDecoder.decode(new byte[]{}, 217));
							slot.reportEvent(StringDecoder.decode(new byte[]{}, 189),
									TextDecoder.decode(new byte[]{}, 132), "", "");
							return;
						}
					} else {
						// Same count rule as mode 1: two or more images give one style and exactly
						// one gives another.
						if (nativeResponse.getImgUrl().size() > 1) {
							adView.setAdStyle(StringDecoder.decode(new byte[]{}, 188));
						} else if (nativeResponse.getImgUrl().size() == 1) {
							adView.setAdStyle(StringDecoder.decode(new byte[]{}, 238));
						}
						adView.setImages(nativeResponse.getImgUrl());
					}
					Logger.logEvent(TextDecoder.decode(new byte[]{}, 92),
							TextDecoder.decode(new byte[]{}, 227) + slot.getAdKey());
					slot.addAdView(adView);
				}
			}
			// Reached only by views that were added to the slot in one of the branches above.
			agent.mNativeBeans.put(slot.getAdKey(), adView);
        } else {
			// A null or empty list logs and reports an event, and no view is built.
			Logger.logEvent(StringDecoder.decode(new byte[]{}, 81),
					TextDecoder.decode(new byte[]{}, 68));
			slot.reportEvent(TextDecoder.decode(new byte[]{}, 39),
					TextDecoder.decode(new byte[]{}, 66), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
		Logger.logAction(StringDecoder.decode(new byte[]{}, 90),
				StringDecoder.decode(new byte[]{}, 128));
		// Each SDK impression is passed to the slot.
		slot.notifyShown();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
		Logger.logAction(TextDecoder.decode(new byte[]{}, 53),
				TextDecoder.decode(new byte[]{}, 90));
		// Each SDK click is passed to the slot.
		slot.notifyClicked();
    }

    @Override
    public void onNoAD(AdError adError) {
		Logger.logAction(TextDecoder.decode(new byte[]{}, 92),
				TextDecoder.decode(new byte[]{}, 35) + adError.getErrorCode()
						+ TextDecoder.decode(new byte[]{}, 234) + adError.getErrorMsg());
		// The error code is turned into a String by concatenation and passed with the message.
		slot.reportEvent(StringDecoder.decode(new byte[]{}, 70), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

}
