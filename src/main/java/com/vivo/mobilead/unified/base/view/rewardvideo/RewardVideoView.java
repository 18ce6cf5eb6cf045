/*
 * Runs a full-screen reward video ad on a virtual-view layout and turns playback, touches and
 * dialog events into reward grants, click handling and reports. setAdData stores the ad, picks a
 * retain dialog, reads thresholds from the ad config and calls bindAdView, which looks up named
 * child views, binds them, registers for events and starts the video. The VideoListener drives the
 * reward flow: progress ticks update the countdown, grant the reward once, detect a stalled
 * position and end in finishAdFlow, which shows an end card, opens a landing or end page, or
 * closes. Shared flags such as rewardVerified, completed, stopped, dialogShowing and pendingResume
 * decide how onResume, back presses and the retain dialog behave.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.ItemListDialog;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ComponentInfo;
import com.vivo.ad.model.ImageInfo;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.view.AdSubDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.model.VafViewHolder;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.vaf.IRewardView;
import com.vivo.mobilead.unified.base.lottie.ActionView;
import com.vivo.mobilead.unified.base.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.vaf.lottie.MuteButton;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.vaf.lottie.VafVideoView;
import com.vivo.mobilead.unified.base.vaf.util.VafParamUtil;
import com.vivo.mobilead.unified.base.virtualview.ClickHandler;
import com.vivo.mobilead.unified.base.view.RewardAppRetainDialog;
import com.vivo.mobilead.unified.base.view.RewardRetainDialog;
import com.vivo.mobilead.unified.base.view.ToastHintView;
import com.vivo.mobilead.unified.base.view.retain.RetainDialog;
import com.vivo.mobilead.unified.base.view.retain.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.view.retain.model.ClickPoint;
import com.vivo.mobilead.unified.base.view.card.AdViewBinder;
import com.vivo.mobilead.unified.base.view.card.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class RewardVideoView extends BaseRewardView implements IEventProcessor, IRewardView, ClickHandler {

  /**
   * Supplies the root view and the VafContext used for event registration; released in onDestroy.
   */
  private VafViewHolder adHost;
  public AdItem adModel;
  public int adSource;
  public MediaListener mediaListener;
  public UnifiedVivoRewardVideoAdListener rewardListener;
  private Context context;
  public String sourceAppend;
  public BackUrlInfo backUrlInfo;
  /**
   * Set from AdInfoUtil.isSpecialAd in setAdData; when true, clicks and endings switch to the end
   * card state instead of opening a landing page.
   */
  private boolean isSpecialAd = false;
  /**
   * Bit 3 of the config flags; when set, a back press before the reward always shows the retain
   * dialog instead of finishing the flow.
   */
  public boolean isRewardAd;
  public ActionView ctaView;
  public VafVideoView videoView;
  public ViewBase closeView;
  public LottieAdView lottieView;
  public MuteButton muteButton;
  private NativeText titleText;
  private NativeImage iconImage;
  private NativeImage coverImage;
  private NativeText tipText;
  private NativeText countdownText;
  private NativeLine dividerLine;
  public boolean muted = false;
  /**
   * Set by finishAdFlow; once true, showEndCardIfNeeded does nothing.
   */
  private boolean closed = false;
  /**
   * Set when the end card page fails to load for a non-special type; together with showEndCard it
   * picks background or video state in setEndCardState.
   */
  private boolean needsRefresh = false;
  private boolean showEndCard = false;
  /**
   * Every path that calls onRewardVerify first checks that this is false and then sets it, and
   * nothing here resets it, so each path grants at most once.
   */
  public volatile boolean rewardVerified = false;
  /**
   * Set once progress passes endPercent or the player reports an error; handleBackAction uses it
   * to choose the retain dialog.
   */
  private boolean playEnded = false;
  public boolean inClickArea = false;
  /**
   * Last progress values in milliseconds; used as fallbacks once releaseVideoView has nulled
   * videoView.
   */
  public long position;
  public long duration;
  private ToastHintView hintView;
  /**
   * Threshold in percent of the video duration, default 80, replaced from the ad config in
   * setAdData.
   */
  private int endPercent = 80;
  /**
   * Number of progress ticks between two stall checks, default 5, replaced from the ad config.
   */
  private int tickInterval = 5;
  /**
   * Whole seconds of playback needed before the reward is granted; 0 grants it as soon as the
   * video starts.
   */
  private int rewardSeconds = 30;
  private int tickCount = 0;
  private long lastPosition = 0L;
  /**
   * Seconds shown by the countdown, computed in computeCountdown as the smaller of the video
   * length and rewardSeconds.
   */
  private int countdown = 0;
  /**
   * Bound to the main looper so the delayed end card switch runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Seconds to wait before setEndCardState switches the end card to its video state; 0 switches at
   * once.
   */
  private long endCardDelay = 0L;
  private int adType;
  /**
   * Raw screen coordinates of the last touch, used as the down point in reportEndEvent.
   */
  private int lastTouchX;
  private int lastTouchY;
  public String requestToken;
  /**
   * Result of the last AdClickHandler.handleClick in handleVafClick, passed along with later click
   * reports.
   */
  public int clickResult;
  public AdViewBinder endCardPlayer;
  /**
   * Gates process: cleared in setAdData and near the end of the video, set again when the video is
   * prepared, on error and 500 ms after the near-end point.
   */
  private boolean eventsEnabled = false;
  /**
   * The mute toggle in process only works while this is true.
   */
  private boolean interactive = true;
  private boolean windowFocused;
  /**
   * Ensures the VIDEO_START monitor event goes out only on the first onVideoStart.
   */
  private boolean ctaActive = false;
  public boolean completed;
  /**
   * Set on a video error; onResume returns early while it is true, and openLandingPage and closeAd
   * pick their reason from it.
   */
  private boolean stopped;
  public boolean dialogShowing;
  /**
   * Set when a resume has to wait, such as an error while offline or player info arriving without
   * window focus; consumed by onWindowFocusChanged and onResume.
   */
  private boolean pendingResume;
  private boolean pendingStart;
  /**
   * Guards onRenderStart so the render report is sent only once.
   */
  private boolean reportedEnd;
  /**
   * Stored by setEndCardState; handleExit only closes a special ad once this is true.
   */
  private boolean ended = false;
  /**
   * From the ad config; when false the video's progress display is turned off in bindAdView.
   */
  private boolean autoClose = true;
  /**
   * True only for ad type 45; such ads autoplay end card media and report end card download clicks
   * themselves.
   */
  private boolean isSpecialType;
  /**
   * Play position saved on a video error; onResume seeks back to it when pendingResume is set.
   */
  private long resumePosition;
  /**
   * Animation path read from the lottie view and passed into click and show reports.
   */
  private String animPath;
  private String videoUrl;
  /**
   * Single-thread executor that polls for the first real play position; shut down after the show
   * report or by pauseAd.
   */
  private ScheduledExecutorService progressExecutor;
  private AdSubDialog subDialog;

  private RetainDialog<AdItem> retainDialog;

  /**
   * Returns true when it has taken over the click itself. With z false, a special ad enters the
   * end card state and an ad with a landing page opens it. With z true and open mode 1, a special
   * ad enters the end card state, and an ad with a landing page whose package is not installed
   * opens the landing page. Example: z true, open mode 1, not special, landing page present, app
   * missing, so the landing page opens and true is returned. Any other case returns false and
   * leaves the click to AdClickHandler.
   */
  private AdClickHandler.ClickCallback downloadListener = new AdClickHandler.ClickCallback() {
    @Override
    public boolean onClickHandled(AdItem adItem, boolean z) {
      if (!z) {
        if (isSpecialAd) {
          setEndCardState(false, 1);
          return true;
        }
        if (adItem.hasLandingPage()) {
          pendingStart = true;
          openLandingPage(false, 1);
          return true;
        }
      }
      AdData appInfo = adItem.getAppInfo();
      if (z && isSpecialAd && appInfo != null && appInfo.getOpenMode() == 1) {
        setEndCardState(false, 1);
        return true;
      }
      if (z && appInfo != null && appInfo.getOpenMode() == 1 && adItem.hasLandingPage()
          && !AdJumpUtil.isAppInstalled(context, appInfo.getPackageName())) {
        pendingStart = true;
        openLandingPage(false, 1);
        return true;
      }
      return false;
    }

    @Override
    public void onClickFallback(AdItem adItem) {
      if (isSpecialAd) {
        setEndCardState(false, 1);
      } else {
        openLandingPage(false, 1);
      }
    }
  };

  /**
   * Both dialog listeners route to onDialogShow and onDialogDismiss, which pause playback while a
   * dialog is up and resume it afterwards.
   */
  private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
    @Override
    public void onShow(DialogInterface dialog) {
      onDialogShow();
    }
  };

  private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      onDialogDismiss();
    }
  };

  public VideoListener videoListener = new VideoListener() {
    // Ensures delayedTask is posted only once, on the first tick within 500 ms of the end.
    public boolean started = false;
    // Re-enables events that onProgress disabled near the end of the video.
    public Runnable delayedTask = new Runnable() {
      @Override
      public void run() {
        enableEvents();
      }
    };

    @Override
    public void onVideoStart() {
      // The cover set in bindAdView stays visible until playback actually starts.
      if (videoView != null) {
        videoView.hideCover();
      }

      if (mediaListener != null) {
        mediaListener.onVideoStart();
        mediaListener.onVideoPlay();
      }

      if (rewardListener != null) {
        rewardListener.onAdShow();
      }
      // With rewardSeconds 0 the reward is granted right at start and the countdown views are
      // hidden.
      if (!rewardVerified && rewardSeconds == 0) {
        rewardVerified = true;
        if (rewardListener != null) {
          rewardListener.onRewardVerify();
        }
        hideTimeViews();
      }

      ReportUtil.reportVideoStart(adModel, sourceAppend, requestToken, "" + BaseParser.Status.value);

      if (!ctaActive) {
        ctaActive = true;
        MonitorReporter.reportEvent(adModel, ReportConstants.EventType.VIDEO_START, sourceAppend);
      }

      showOverlayHint();

      // Starts polling for the first non-zero position, which sends the show report.
      startProgress();
    }

    @Override
    public void onVideoPause() {
      if (mediaListener != null) {
        mediaListener.onVideoPause();
      }
    }

    @Override
    public void onVideoResume() {
      if (mediaListener != null) {
        mediaListener.onVideoPlay();
      }
    }

    @Override
    public void onVideoCompletion() {
      onVideoComplete();
    }

    @Override
    public void onRenderStart() {
      // The prepare time is read only once, together with the videoUrl kept from bindVideoPlayer.
      if (!reportedEnd) {
        reportedEnd = true;
        long playTime = videoView == null ? 0L : videoView.getPrepareTime();
        ReportUtil.reportRenderStart(adModel, sourceAppend, requestToken, "" + BaseParser.Status.value,
            playTime, videoUrl);
      }
    }

    @Override
    public void onProgress(long time, long totalDuration) {
      position = time;
      duration = totalDuration;
      // Example: total 30000 ms and time 29600 ms give diff 400, so events are disabled and
      // re-enabled 500 ms later by delayedTask.
      long diff = totalDuration - time;

      if (diff <= 500L) {
        disableEvents();
        if (!started) {
          started = true;
          postDelayed(delayedTask, 500L);
        }
      }

      tickCount = tickCount + 1;
      // every few ticks, a position that has not moved means the playback is stuck
      if (tickCount % tickInterval == 0) {
        if (Math.abs(lastPosition - time) < 1000L) {
          pauseAd();
          if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(40221,
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 237)));
          }
          if (videoView != null) {
            videoView.onPlayBlocked();
          }
          finishAdFlow(adModel);
          return;
        }
        lastPosition = time;
      }

      // Integer seconds are compared: with rewardSeconds 30, time 29999 gives 29 and waits, while
      // time 30000 gives 30 and grants the reward.
      if (!rewardVerified && time / 1000L >= rewardSeconds) {
        rewardVerified = true;
        if (rewardListener != null) {
          rewardListener.onRewardVerify();
        }
        hideTimeViews();
      }

      if (!rewardVerified) {
        // Shows countdown minus elapsed whole seconds; with countdown 30 and time 12400 the text
        // carries 18.
        setCountdownText(countdown, time / 1000L);
      }

      // Fires once when one second ahead of the position passes endPercent of the duration; with
      // 80 and 30000 ms total, that is at a time above 23000 ms. The countdown views are shown
      // only if the reward is still pending.
      if (!playEnded && (float) (time + 1000L) / totalDuration > endPercent / 100.0F) {
        playEnded = true;
        if (rewardVerified) {
          hideTimeViews();
        } else {
          showTimeViews();
        }
      }
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
      // An error marks play as ended and stopped so back presses show the retain dialog and
      // onResume no longer resumes.
      playEnded = true;
      stopped = true;
      enableEvents();

      hideTimeViews();

      if (mediaListener != null) {
        VivoAdError error = new VivoAdError(ErrorCodes.resolveCodeA(what), msg);
        mediaListener.onVideoError(error);
      }

      if (videoView != null) {
        // Saves the position so a later resume can seek back to it.
        resumePosition = videoView.getPlayPosition();
      }

      // Offline errors defer a restart until the window regains focus.
      if (!NetUtils.isNetworkAvailable(getContext())) {
        pendingResume = true;
      }

      ReportUtil.reportVideoError(adModel, 1, sourceAppend, requestToken);
    }

    @Override
    public void onVideoPrepared() {
      // The duration is known only once the player is prepared, so the countdown is computed and
      // shown here, starting from zero elapsed seconds.
      computeCountdown();
      setCountdownText(countdown, 0L);
      enableEvents();
    }

    @Override
    public void onPlayerInfo(int what) {
      // A code of 0 is ignored; any other code re-prepares the player now if the window has focus,
      // or later through pendingResume.
      if (videoView == null || what == 0) {
        return;
      }

      if (windowFocused) {
        videoView.preparePlay();
      } else {
        pendingResume = true;
      }
    }
  };

  /**
   * Sub dialog listener that pauses and resumes playback like the platform dialog listeners.
   */
  private AdSubDialog.DialogListener dialogListener = new AdSubDialog.DialogListener() {
    @Override
    public void onShow() {
      onDialogShow();
    }

    @Override
    public void dismiss() {
      onDialogDismiss();
    }
  };

  /**
   * Instantiates a new Reward video view.
   *
   * @param context the context
   * @param adHost  the holder of the virtual view
   * @param adType  the ad type
   */
  public RewardVideoView(Context context, VafViewHolder adHost, int adType) {
    // The retain dialog made here is the default; setAdData may replace it depending on the ad
    // config.
    super(context);
    this.context = context;
    this.adHost = adHost;
    this.adType = adType;

    // Type 45 changes end card behaviour through isSpecialType.
    if (adType == 45) {
      this.isSpecialType = true;
    }

    this.hintView = new ToastHintView(context);
    this.retainDialog = new RewardRetainDialog(context);
    this.endCardPlayer = new AdViewBinder(context);
  }

  /**
   * Binds only when the root view is an IContainer with a virtual view. Each child is found by
   * name and bound only if its type matches, so a template without a child just skips it. The view
   * is added and the video starts only when the holder has a VafContext, after this view is
   * registered for event type 0, which routes template events into process.
   */
  private void bindAdView(AdItem ad, AdParams params, Context context) {
    if (params != null) {
      this.sourceAppend = params.getSourceAppend();
    }
    if (params != null) {
      params.getVideoPolicy();
    }

    View root = adHost.getView();
    if (root instanceof IContainer) {
      ViewBase rootBase = ((IContainer) root).getVirtualView();

      if (rootBase != null) {
        ViewBase close = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 245));
        this.closeView = close;
        if (close != null) {
          // The close view starts with visibility 1; hideCloseView and showCloseView later switch
          // it between 2 and 1.
          close.setVisibility(1);
        }

        // Runs before the other lookups so the end card player holds its own child views before
        // icon, title and ad info are pushed into it.
        this.endCardPlayer.bindViews(this, rootBase);

        ViewBase videoBase = rootBase.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 7));
        if (videoBase instanceof VafVideoView) {
          VafVideoView videoLayer = (VafVideoView) videoBase;
          this.videoView = videoLayer;

          // The cover stays until onVideoStart hides it.
          videoLayer.setShowCover(true);

          ImageInfo imageInfo = ad.getVideoInfo();
          if (imageInfo != null) {
            videoLayer.setVideoWidth(imageInfo.getWidth());
            videoLayer.setVideoHeight(imageInfo.getHeight());
          }

          videoLayer.setCoverUrl(ad.getCoverUrl());
          videoLayer.setAdLogo(ad.getAdLogoUrl());

          if (!this.autoClose) {
            videoLayer.setShowProgress(false);
          }

          videoLayer.setAutoResume(true);
          videoLayer.setMute(this.muted);
        }

        // The mute button keeps its images only for style 4; any other style sets it to visibility
        // 2.
        boolean iconMode = AdStyleUtil.getStyle(ad) == 4;

        ViewBase switchButton = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 119));
        if (switchButton instanceof MuteButton) {
          this.muteButton = (MuteButton) switchButton;
          if (iconMode) {
            String whiteFile = muteButton.getMuteImage();
            String blackFile = muteButton.getUnmuteImage();
            // If either template image name is empty both fall back to built-in names, and the
            // images are set only when both bitmaps load.
            if (com.vivo.advv.TextUtils.isEmpty(whiteFile) || com.vivo.advv.TextUtils.isEmpty(blackFile)) {
              whiteFile = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 214);
              blackFile = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 124);
            }
            Bitmap whiteBitmap = BitmapUtil.getBitmap(context, whiteFile);
            Bitmap blackBitmap = BitmapUtil.getBitmap(context, blackFile);
            if (null != whiteBitmap && null != blackBitmap) {
              muteButton.setImages(new Bitmap[]{whiteBitmap, blackBitmap});
            }
            // The button's starting image follows the current muted state, which process toggles
            // later.
            if (muted) {
              muteButton.showMute();
            } else {
              muteButton.showUnmute();
            }
          } else {
            switchButton.setVisibility(2);
          }
        }

        bindEndCardViews(rootBase, ad, context);
        bindTipViews(rootBase);
        bindDetailTexts(rootBase, ad);
        bindRatingViews(rootBase, ad, context);

        this.endCardPlayer.bindAdInfo(context);

        ViewBase cta = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 177));
        if (cta instanceof ActionView) {
          this.ctaView = (ActionView) cta;
          this.ctaView.bindAd(ad);
        }

        this.endCardPlayer.bindAdToActionView();

        ViewBase lottieBase = rootBase.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 246));
        if (lottieBase instanceof LottieAdView) {
          this.lottieView = (LottieAdView) lottieBase;
          this.animPath = lottieView.getAnimPath();
          // Lottie clicks, slides and shakes come back through onClick, onSlideClick and
          // onInteractShake.
          lottieView.setClickHandler(this);
          ViewBase interactiveBase = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 106));
          // Uses the adModel field, which setAdData assigns before it calls this method.
          lottieView.bind(adModel, interactiveBase);
        }
      }

      VafViewHolder host = adHost;
      if (host != null) {
        VafContext vafContext = host.getVafContext();
        if (vafContext != null) {
          vafContext.getEventManager().register(0, this);

          this.addView(root);
          // Playback starts only after the root view is added and events are registered.
          this.bindVideoPlayer(ad);
        }
      }
    }
  }

  /**
   * Each view changes only when its visibility differs from the target value.
   */
  public void showTimeViews() {
    if (this.countdownText != null && this.countdownText.getVisibility() != 1) {
      this.countdownText.setVisibility(1);
    }
    if (this.dividerLine != null && this.dividerLine.getVisibility() != 1) {
      this.dividerLine.setVisibility(1);
    }
    if (this.tipText != null && this.tipText.getVisibility() != 1) {
      this.tipText.setVisibility(1);
    }
  }

  public void hideTimeViews() {
    if (this.countdownText != null && this.countdownText.getVisibility() != 2) {
      this.countdownText.setVisibility(2);
    }
    if (this.dividerLine != null && this.dividerLine.getVisibility() != 2) {
      this.dividerLine.setVisibility(2);
    }
    if (this.tipText != null && this.tipText.getVisibility() != 1) {
      this.tipText.setVisibility(1);
    }
  }

  /**
   * videoUrl is reset to empty first, so the render report never carries a value from an earlier
   * ad. Playback starts only when the URL is non-empty and the video view was found. The listener
   * is attached before preparePlay so no callback is missed.
   */
  private void bindVideoPlayer(AdItem ad) {
    ImageInfo imageInfo = ad.getVideoInfo();
    this.videoUrl = "";
    if (imageInfo != null) {
      this.videoUrl = imageInfo.getVideoUrl();
      VafVideoView videoView = this.videoView;
      if (!TextUtils.isEmpty(this.videoUrl) && videoView != null) {
        videoView.setVideoWidth(imageInfo.getWidth());
        videoView.setVideoHeight(imageInfo.getHeight());
        videoView.setCoverUrl(ad.getCoverUrl());
        videoView.setAdLogo(ad.getAdLogoUrl());
        videoView.setMute(muted);
        videoView.setVideoListener(videoListener);
        videoView.preparePlay();
        videoView.startPlay();
      }
    }
  }

  /**
   * The title shown on the end card depends on the icon cache. When no icon bitmap is cached and
   * the app name is non-empty, a shortened app name is put in front of the ad title: Chinese names
   * keep 4 characters, others 8. Example: a non-Chinese name of 11 characters keeps its first 8
   * before the title. With a cached icon the title stays as it is.
   */
  private void bindEndCardViews(ViewBase root, AdItem ad, Context context) {
    ViewBase endCard = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 13));
    if (endCard != null) {
      ViewBase endTitle = endCard.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 156));
      if (endTitle instanceof NativeText) {
        this.titleText = (NativeText) endTitle;
      }

      ViewBase endIcon = endCard.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 143));
      if (endIcon instanceof NativeImage) {
        this.iconImage = (NativeImage) endIcon;
      }
    }

    String appName = ad.getAppName();
    String title = ad.getAdTitle();
    // A null title becomes empty so the concatenation below never produces the text null.
    if (title == null) {
      title = "";
    }

    Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(ad.getIconUrl());
    if (iconBitmap == null && !TextUtils.isEmpty(appName)) {
      if (StringUtil.isChinese(appName)) {
        if (appName.length() > 4) {
          appName = appName.substring(0, 4);
        }
      } else if (appName.length() > 8) {
        appName = appName.substring(0, 8);
      }
      title = appName + title;
    }

    // Without a bitmap the icon view is set to visibility 2, and an empty title leaves the
    // template text unchanged.
    setTitleAndIcon(title, iconBitmap);

    ViewBase coverBase = null;
    if (endCard != null) {
      coverBase = endCard.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 206));
    }
    if (coverBase instanceof NativeImage) {
      this.coverImage = (NativeImage) coverBase;
      // A default drawable is used only when the template gives no image source.
      if (com.vivo.advv.TextUtils.isEmpty(this.coverImage.getSrc())) {
        this.coverImage.setImageDrawable(BitmapUtil.getDrawable(context,
            u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 195)), true);
      }
    }

    this.endCardPlayer.setIconAndTitle(title, iconBitmap);
  }

  /**
   * Tip, divider and countdown views all start at visibility 2; showTimeViews and setCountdownText
   * make them appear during playback.
   */
  private void bindTipViews(ViewBase root) {
    ViewBase tips = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 245));
    if (tips instanceof NativeText) {
      tips.setVisibility(2);
      this.tipText = (NativeText) tips;
      // A default tip text is set only if the template left it empty.
      if (com.vivo.advv.TextUtils.isEmpty(this.tipText.getText())) {
        this.tipText.setText(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 103));
      }
    }

    ViewBase line = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 119));
    if (line instanceof NativeLine) {
      line.setVisibility(2);
      this.dividerLine = (NativeLine) line;
    }

    ViewBase countdown = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 144));
    if (countdown instanceof NativeText) {
      countdown.setVisibility(2);
      this.countdownText = (NativeText) countdown;
    }
  }

  /**
   * When AppInfoUtil allows app info, each of the six texts is filled only if the template left it
   * empty, so template text wins; otherwise every view found is set to visibility 2.
   */
  private void bindDetailTexts(ViewBase root, AdItem ad) {
    ViewBase descBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 68));
    ViewBase versionBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99));
    ViewBase sizeBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 205));
    ViewBase authorBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 178));
    ViewBase copyrightBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 145));
    ViewBase developerBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 31));
    boolean detailEnabled = AppInfoUtil.isShowAppInfo(ad);
    if (detailEnabled) {
      AdData adData = ad.getAppInfo();

      if (descBase instanceof NativeText) {
        NativeText descText = (NativeText) descBase;
        if (com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
          descText.setText(adData.getDescription());
        }
      }

      if (versionBase instanceof NativeText) {
        NativeText versionText = (NativeText) versionBase;
        if (com.vivo.advv.TextUtils.isEmpty(versionText.getText())) {
          versionText.setText(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 20) + adData.getVersionName());
        }
      }

      if (sizeBase instanceof NativeText) {
        NativeText sizeText = (NativeText) sizeBase;
        if (com.vivo.advv.TextUtils.isEmpty(sizeText.getText())) {
          // Integer division by 1024, so a size of 5242880 shows 5120 followed by the unit suffix.
          sizeText.setText(adData.getSize() / 1024L + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 45));
        }
      }

      if (authorBase instanceof NativeText) {
        NativeText authorText = (NativeText) authorBase;
        if (com.vivo.advv.TextUtils.isEmpty(authorText.getText())) {
          authorText.setText(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 3));
        }
      }

      if (copyrightBase instanceof NativeText) {
        NativeText copyrightText = (NativeText) copyrightBase;
        if (com.vivo.advv.TextUtils.isEmpty(copyrightText.getText())) {
          copyrightText.setText(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 26));
        }
      }

      if (developerBase instanceof NativeText) {
        NativeText developerText = (NativeText) developerBase;
        if (com.vivo.advv.TextUtils.isEmpty(developerText.getText())) {
          developerText.setText(adData.getDeveloper());
        }
      }
    } else {
      if (descBase != null) {
        descBase.setVisibility(2);
      }
      if (versionBase != null) {
        versionBase.setVisibility(2);
      }
      if (sizeBase != null) {
        sizeBase.setVisibility(2);
      }
      if (authorBase != null) {
        authorBase.setVisibility(2);
      }
      if (copyrightBase != null) {
        copyrightBase.setVisibility(2);
      }
      if (developerBase != null) {
        developerBase.setVisibility(2);
      }
    }
  }

  /**
   * With app data the score is clamped into the range 4 to 5: 3.2 becomes 4, 5.6 becomes 5 and 4.3
   * stays. Without app data every rating related view found is set to visibility 2.
   */
  private void bindRatingViews(ViewBase root, AdItem ad, Context context) {
    AdData adData = ad.getAppInfo();
    ViewBase ratingBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 81));
    ViewBase scoreBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 190));
    ViewBase countBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 153));
    ViewBase sourceBase = root.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 7));
    ViewBase avatarBase = root.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 36));

    if (adData != null) {
      float score = 4;
      if (adData != null) {
        float originScore = adData.getScore();
        if (originScore < 4) {
          originScore = 4;
        }
        if (originScore > 5) {
          originScore = 5;
        }
        score = originScore;
      }

      if (ratingBase instanceof RatingView) {
        ((RatingView) ratingBase).setRating(score);
      }

      if (scoreBase instanceof NativeText) {
        NativeText scoreText = (NativeText) scoreBase;
        if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
          // The float is written with its default formatting, so a clamped 4 shows as 4.0.
          scoreText.setText("" + score);
        }
      }

      if (sourceBase instanceof NativeText) {
        NativeText sourceText = (NativeText) sourceBase;
        if (com.vivo.advv.TextUtils.isEmpty(sourceText.getText())) {
          String source = adData.getSource();
          // The source text is set only when the app data has a non-empty source.
          if (!com.vivo.advv.TextUtils.isEmpty(source)) {
            sourceText.setText(source + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 83));
          }
        }
      }

      if (avatarBase instanceof NativeImage) {
        NativeImage avatarImage = (NativeImage) avatarBase;
        if (com.vivo.advv.TextUtils.isEmpty(avatarImage.getSrc())) {
          avatarImage.setImageDrawable(BitmapUtil.getDrawable(context,
              u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 186)), true);
        }
      }
    } else {
      if (ratingBase != null) {
        ratingBase.setVisibility(2);
      }
      if (scoreBase != null) {
        scoreBase.setVisibility(2);
      }
      if (countBase != null) {
        countBase.setVisibility(2);
      }
      if (sourceBase != null) {
        sourceBase.setVisibility(2);
      }
      if (avatarBase != null) {
        avatarBase.setVisibility(2);
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean result = super.dispatchTouchEvent(ev);
    // Coordinates are stored after super returns, so handlers running inside this dispatch still
    // see the previous touch.
    lastTouchX = (int) ev.getRawX();
    lastTouchY = (int) ev.getRawY();
    return result;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Focus gain is when a deferred resume from an error or player info is carried out.
    windowFocused = hasFocus;
    if (hasFocus) {
      if (videoView == null) {
        return;
      }

      if (pendingResume) {
        videoView.preparePlay();
        pendingResume = false;
      }
    }
  }

  @Override
  public boolean process(EventData eventData) {
    if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
      return false;
    }

    if (!eventsEnabled) {
      return true;
    }

    String action = eventData.mVB.getAction();
    int rawX = eventData.rawX;
    int rawY = eventData.rawY;
    int x = eventData.x;
    int y = eventData.y;

    StringBuffer log = new StringBuffer();
    log.append(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 166) + action);
    log.append(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 22) + eventData.mView.getVisibility());
    log.append(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 219) + eventData.mVB.decideFinalVisibility());

    VOpenLog.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 70), log.toString());

    // The main click action reads one field from the action parameter JSON; a parse failure logs
    // and falls back to an empty value before the click is handled.
    if (u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 51).equals(action)) {
      boolean autoDL = eventData.mVB.isAutoDL();
      String whiteBox = "";

      if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
        String json = eventData.mVB.getActionParam();
        if (!com.vivo.advv.TextUtils.isEmpty(json)) {
          try {
            JSONObject jsonObject = new JSONObject(json);
            whiteBox = JsonParserUtil.getString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(
                new byte[]{65, 109, 52, 72, 90, 65, 57, 79, 80, 70, 107, 52, 10}, 97), jsonObject);
          } catch (Exception e) {
            LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 90), "" + e.getMessage());
            whiteBox = "";
          }
        }
      }

      if (rewardListener != null) {
        rewardListener.onAdClick();
      }

      handleVafClick(autoDL, null, rawX, rawY, x, y, whiteBox, this.animPath, downloadListener, AdClickInfo.CLICK);
    } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
      boolean autoClick = eventData.mVB.isAutoDL();
      String downloadFlag = "";

      if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
        try {
          JSONObject param = new JSONObject(eventData.mVB.getActionParam());
          downloadFlag = JsonParserUtil.getString(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(
              new byte[]{88, 68, 66, 90, 79, 108, 69, 81, 89, 103, 100, 109, 10}, 63), param);
        } catch (Exception e) {
          LogUtil.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 147),
              u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 124) + e.getMessage());
          downloadFlag = "";
        }
      }

      ReportUtil.reportAdClick(adModel, downloadFlag, rawX, rawY, x, y, clickResult, sourceAppend, requestToken,
          "" + BaseParser.Status.value, 1, "", autoClick, -1, animPath);
    }

    if (u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 208).equals(action)) {
      // The list dialog opens only while the cover image has visibility 1. Parameter gravity 2
      // means bottom, 3 means top, and 1 or any other value means center; the width defaults to
      // 0.0 if parsing fails. This action returns at once.
      if (coverImage != null && coverImage.getVisibility() == 1) {
        int gravity = Gravity.CENTER;
        float width = 0.0F;

        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
          try {
            JSONObject param = new JSONObject(eventData.mVB.getActionParam());
            int gravityValue = JsonParserUtil.getInt(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 203), param);
            if (gravityValue == 1) {
              gravity = Gravity.CENTER;
            } else if (gravityValue == 2) {
              gravity = Gravity.BOTTOM;
            } else if (gravityValue == 3) {
              gravity = Gravity.TOP;
            } else {
              gravity = Gravity.CENTER;
            }
            width = JsonParserUtil.getFloat(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 195), param);
          } catch (Exception e) {
            LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 51),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 185) + e.getMessage());
          }
        }

        new ItemListDialog.Builder(context)
            .setModel(adModel)
            .setScene(sourceAppend)
            .setOnShowListener(showListener)
            .setOnDismissListener(dismissListener)
            .showDialog(gravity, width);
      }
      return true;
    }

    if (u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107).equals(action)) {
      // Play and pause look up the video by name in the event's own container rather than using
      // the videoView field.
      ViewBase rootBase = eventData.mContainer.getVirtualView();
      if (rootBase != null) {
        ViewBase videoBase = rootBase.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 42));
        if (videoBase instanceof VafVideoView) {
          ((VafVideoView) videoBase).startPlay();
        }
      }
    } else if (u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 192).equals(action)) {
      ViewBase rootBase = eventData.mContainer.getVirtualView();
      if (rootBase != null) {
        ViewBase videoBase = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 243));
        if (videoBase instanceof VafVideoView) {
          ((VafVideoView) videoBase).pausePlay();
        }
      }
    }

    if (u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 85).equals(action)) {
      // Mute toggling is ignored unless interactive is true; otherwise the flag flips and both the
      // player and the button follow it.
      if (!interactive) {
        return true;
      }

      ViewBase rootBase = eventData.mContainer.getVirtualView();
      if (rootBase != null) {
        ViewBase videoBase = rootBase.findViewBaseByName(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 236));
        if (videoBase instanceof VafVideoView) {
          muted = !muted;
          ((VafVideoView) videoBase).setMute(muted);

          ViewBase buttonBase = rootBase.findViewBaseByName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 211));
          if (buttonBase instanceof MuteButton) {
            MuteButton volumeButton = (MuteButton) buttonBase;
            if (muted) {
              volumeButton.showMute();
            } else {
              volumeButton.showUnmute();
            }
          }
        }
      }
    } else if (u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37).equals(action)) {
      // Both feedback actions report the feedback click and open the sub dialog, one with type 1
      // and the other with type 0.
      ReportUtil.reportFeedbackClick(adModel, sourceAppend);
      showSubDialog(1);
    } else if (u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 203).equals(action)) {
      ReportUtil.reportFeedbackClick(adModel, sourceAppend);
      showSubDialog(0);
    } else if (u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 73).equals(action)) {
      VOpenLog.w(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 209),
          u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 227));

      // This action goes through the same back handling as handleBackAction, while the next one
      // takes the exit path.
      onBackPressed();
    } else if (u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 207).equals(action)) {
      VOpenLog.w(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 82),
          u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 7));

      handleExit();
    }

    return true;
  }

  @Override
  public void onStart() {}

  @Override
  public void onDestroy() {
    // Lottie interaction values default to 0 when no lottie view was bound, and are reported
    // before playback stops and resources are released.
    double downX = 0;
    double downY = 0;
    double upX = 0;

    if (lottieView != null) {
      downX = lottieView.getValueX();
      downY = lottieView.getValueY();
      upX = lottieView.getValueZ();
    }

    ReportUtil.reportInteraction(adModel, sourceAppend, downX, downY, upX);

    pauseAd();
    endCardPlayer.destroy();
    if (adHost != null) {
      adHost.release();
    }
  }

  @Override
  public void onBackKeyPressed() {
    // A hardware back key only shows a hint text; closing happens through the template actions.
    showEndCardIfNeeded();
  }

  @Override
  public void onPause() {
    if (videoView != null) {
      videoView.pausePlay();
    }

    // The end card media is paused too, so neither player keeps running in the background.
    endCardPlayer.pauseMedia();
  }

  @Override
  public void onResume() {
    // Nothing resumes while a dialog is showing or after a video error.
    if (dialogShowing || stopped) {
      return;
    }

    VafVideoView videoView = this.videoView;
    // A deferred resume restarts the player and seeks back to the saved error position before
    // resuming.
    if (pendingResume && videoView != null) {
      pendingResume = false;
      videoView.stopPlay();
      videoView.seekTo(resumePosition);
    }

    // Resumes the video while the end card background is hidden, otherwise resumes the end card
    // media instead.
    if (!endCardPlayer.isBgVisible()) {
      if (videoView != null) {
        videoView.resumePlay();
      }
    } else {
      endCardPlayer.playMedia();
    }
  }

  @Override
  public void setMediaListener(MediaListener mediaListener) {
    this.mediaListener = mediaListener;
  }

  @Override
  public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
    this.rewardListener = rewardListener;
  }

  @Override
  public void setAdData(AdItem card, BackUrlInfo backUrlInfo, final String source, int adSource,
                        int requestId) {
    this.adModel = card;
    this.backUrlInfo = backUrlInfo;
    this.sourceAppend = source;
    this.requestToken = card.getRequestToken();
    this.adSource = adSource;
    this.isSpecialAd = AdInfoUtil.isSpecialAd(card);
    if (card != null) {
      if (card.getAdConfig() != null && context != null) {
        if (card.getAdConfig().getDownloadStyle() == 1 && card.getAdConfig().getRetainStyle() != 1) {
          retainDialog = new RewardAppRetainDialog(context);
        } else {
          retainDialog = new RewardRetainDialog(context);
        }
      }
      if (retainDialog != null) {
        retainDialog.setAdItem(card);
      }
    }
    disableEvents();

    AdConfig meta = card.getAdConfig();
    if (meta != null) {
      // Bit 3 of the config flags decides the back press behaviour in handleBackAction.
      isRewardAd = AdJumpUtil.getFlagBit(meta.getFlags(), 3) == 1;
      endPercent = meta.getEndPercent();
      tickInterval = meta.getCheckInterval();
      meta.getSkipTime();
      rewardSeconds = meta.getRewardSeconds();
      endCardDelay = meta.getEndCardDelay();
      autoClose = meta.isAutoClose();
    }
    this.endCardPlayer.setAdData(card, source, backUrlInfo, adSource, requestId);
    // Passing null params keeps the sourceAppend set just above.
    bindAdView(card, null, context);
    this.endCardPlayer.setMuted(isSpecialAd);
    this.endCardPlayer.setAutoPlay(isSpecialType);
    this.endCardPlayer.setVideoListener(new WebCallback() {
      // Limits the load error monitor report to once per callback instance.
      private boolean reported = false;

      @Override
      public void onLoadError() {
        // For type 45 a load error only clears inClickArea; other types mark the end card for
        // refresh and report once.
        if (isSpecialType) {
          inClickArea = false;
        } else {
          needsRefresh = true;
          if (!reported) {
            ReportUtil.reportMonitor(adModel, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 105), source, "");
            reported = true;
          }
        }
      }

      @Override
      public void onPageFinished(String url) {
        // A finished page lets setEndCardState show the end card's video state instead of its
        // background.
        inClickArea = true;
        showEndCard = true;
      }

      @Override
      public void onDownloadClick(int type, boolean referCoverFlag, AdClickInfo clickInfo) {
        // Only type 45 reports end card download clicks here, with -999 coordinates since no touch
        // is known.
        if (isSpecialType) {
          reportEndEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", referCoverFlag, -1, clickInfo);
          if (rewardListener != null) {
            rewardListener.onAdClick();
          }
        }
      }

      @Override
      public void onTimer() {}
    });
    this.endCardPlayer.startMediaPlayback();
  }

  /**
   * Enters the end card screen. ended false pauses the video so it can be resumed; finishAdFlow
   * passes true after releasing the video. With a delay, the background shows first unless the
   * page loaded without error, and the video state follows endCardDelay seconds later; with
   * endCardDelay 3 that is 3000 ms. Exceptions are logged and swallowed.
   */
  private void setEndCardState(boolean ended, int showType) {
    try {
      this.ended = ended;
      if (!ended && videoView != null) {
        videoView.pausePlay();
      }
      if (lottieView != null) {
        lottieView.pause();
      }

      if (endCardPlayer != null) {
        if (endCardDelay > 0L) {
          if (!needsRefresh && showEndCard) {
            endCardPlayer.showVideoState();
          } else {
            endCardPlayer.showBackground();
          }
          hideCloseView();
          endCardPlayer.showClickArea();
          endCardPlayer.setVideoProgress(showType);
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              endCardPlayer.showVideoState();
            }
          }, endCardDelay * 1000L);
        } else {
          hideCloseView();
          endCardPlayer.showClickArea();
          endCardPlayer.setVideoProgress(showType);
          endCardPlayer.showVideoState();
        }
      }
    } catch (Exception e) {
      LogUtil.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 96),
          u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 221) + e.getMessage());
    }
  }

  /**
   * Ends playback and chooses what follows. Without an end page URL, a special ad enters the end
   * card state, an ad with a landing page opens it and closes, and any other ad hides the close
   * view, shows the end card background and sends a monitor report. With an end page URL, the page
   * opens and the ad closes as a plain close. closed is set first so later back hints are skipped.
   */
  private void finishAdFlow(AdItem card) {
    if (lottieView != null) {
      lottieView.stop();
    }
    closed = true;

    if (TextUtils.isEmpty(card.getEndPageUrl())) {
      releaseVideoView();

      if (isSpecialAd) {
        setEndCardState(true, 2);
      } else if (card.hasLandingPage()) {
        openLandingPage(true, 2);
        closeAd(true);
      } else {
        if (closeView != null) {
          closeView.setVisibility(2);
        }
        endCardPlayer.showBackground();
        String sourceAppend = this.sourceAppend;
        ReportUtil.reportMonitor(card, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 233),
            sourceAppend, "");
      }
    } else {
      releaseVideoView();
      AdJumpUtil.openEndPage(getContext(), card, false, false, backUrlInfo, sourceAppend, -1, 1, adSource, false, "",
          -1, false);
      hideAdNoReward();
    }
  }

  private void openLandingPage(boolean clickFlag, int endType) {
    String reason = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 180);

    // The landing page is asked to close the ad only for non-click openings after an error or
    // completion.
    boolean closeFlag = !clickFlag && (stopped || completed);

    // The reason string switches only when the video completed without an error.
    if (completed && !stopped) {
      reason = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 88);
    }

    // Falls back to the last progress position once the video view has been released.
    int curPosition = videoView == null ? (int) position : videoView.getCurrentPosition();

    AdJumpUtil.openLandingPage(context, adModel, false, false, backUrlInfo, sourceAppend, -1, 1, adSource, closeFlag,
        reason, curPosition, clickFlag, endType);
  }

  /**
   * A plain close reports close type 7; a close with closeFlag reports type 16 with a reason
   * picked like openLandingPage's. Playback and the progress poller stop, then the hosting
   * activity finishes if the context is one.
   */
  public void closeAd(boolean closeFlag) {
    if (rewardListener != null) {
      rewardListener.onAdClose();
    }

    int playTime = videoView == null ? 0 : videoView.getCurrentPosition();
    if (!closeFlag) {
      ReportUtil.reportAdClose(adModel, sourceAppend, requestToken, 1, playTime, 7);
    } else {
      String reason = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 216);

      if (completed && !stopped) {
        reason = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 16);
      }

      ReportUtil.reportAdCloseWithReason(adModel, sourceAppend, requestToken, -1, playTime, 16, reason, -1, null);
    }

    pauseAd();

    Context context = getContext();
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      activity.finish();
    }
  }

  public void hideAd() {
    hideAdNoReward();
  }

  private void hideAdNoReward() {
    closeAd(false);
  }

  public void onBackPressed() {
    handleBackAction();
  }

  public void handleExit() {
    try {
      // A special ad still playing its end card is not closed: the lottie and video resume, the
      // close view returns and the end card background hides. Any other case closes and reports
      // the close click.
      boolean alternative = ended || !isSpecialAd;
      if (!alternative) {
        if (lottieView != null) {
          lottieView.resume();
        }

        if (videoView != null) {
          videoView.resumePlay();
        }

        showCloseView();
        endCardPlayer.hideBg();
      } else {
        if (lottieView != null) {
          lottieView.stop();
        }
        closeAd(true);
        ReportUtil.reportCloseClick(adModel, sourceAppend);
      }
    } catch (Exception e) {
      LogUtil.e(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 162),
          u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 40) + e.getMessage());
    }
  }

  /**
   * With isRewardAd, a granted reward closes and a pending one pauses and shows the retain dialog.
   * Otherwise, a granted reward ends the flow, a pending reward after the end point or an error
   * shows the dialog, and a pending reward before that ends the flow as well.
   */
  private void handleBackAction() {
    if (isRewardAd) {
      if (rewardVerified) {
        hideAdNoReward();
      } else {
        if (videoView != null) {
          videoView.pausePlay();
        }
        showDialog();
      }
    } else if (rewardVerified) {
      pauseAd();
      finishAdFlow(adModel);
    } else if (playEnded || stopped) {
      if (videoView != null) {
        videoView.pausePlay();
      }
      showDialog();
    } else {
      pauseAd();
      finishAdFlow(adModel);
    }
  }

  public void showDialog() {
    // The click listener is set again on each call, replacing the previous one. Codes: 501 closes,
    // 502 resumes, 503 reports an area click, 504 hides, 505 reports a download click; others are
    // ignored.
    retainDialog.setClickListener(new RetainClickListener() {
      @Override
      public void onClick(int action, ClickPoint point, AdClickInfo clickInfo) {
        AdItem ad = adModel;
        switch (action) {
          case 501:
            hideAdNoReward();
            break;
          case 502:
            onResume();
            break;
          case 503:
            if (ad != null && point != null) {
              reportClickArea(point.getX(), point.getY(), action, adModel, clickInfo);
            }
            break;
          case 504:
            if (ad != null) {
              hideAd();
            }
            break;
          case 505:
            if (ad != null) {
              reportDownloadClick(point.getX(), point.getY(), action, ad, clickInfo);
            }
            break;
          default:
            break;
        }
      }
    });
    retainDialog.setOnDismissListener(dismissListener);
    retainDialog.setOnShowListener(showListener);
    retainDialog.show();
  }

  public void showCloseView() {
    if (closeView != null) {
      closeView.setVisibility(1);
    }
  }

  public void hideCloseView() {
    if (closeView != null) {
      closeView.setVisibility(2);
    }
  }

  /**
   * Stops rather than pauses the video and shuts the progress poller; failures while shutting it
   * are ignored.
   */
  public void pauseAd() {
    interactive = true;
    hideOverlay();
    if (videoView != null) {
      videoView.stopPlay();
    }
    try {
      if (progressExecutor != null) {
        progressExecutor.shutdown();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * After this, videoView is null and position, duration and openLandingPage fall back to the
   * stored progress values.
   */
  public void releaseVideoView() {
    if (videoView != null) {
      videoView.stopPlay();
      videoView.setVisibility(2);
      videoView = null;
    }
  }

  private void enableEvents() {
    eventsEnabled = true;
  }

  private void disableEvents() {
    eventsEnabled = false;
  }

  /**
   * dialogShowing is set before onPause and cleared before onResume, so onResume is not blocked by
   * its own dialog.
   */
  public void onDialogShow() {
    dialogShowing = true;
    onPause();
  }

  public void onDialogDismiss() {
    dialogShowing = false;
    onResume();
  }

  /**
   * Returns true only when this call granted the reward and a listener was there to be told; an
   * earlier grant or a missing listener returns false.
   */
  private boolean triggerRewardVerify() {
    boolean verified = this.rewardVerified;
    boolean notified = false;
    if (!verified) {
      this.rewardVerified = true;
      if (rewardListener != null) {
        rewardListener.onRewardVerify();
        notified = true;
      }
      hideTimeViews();
    }
    return notified;
  }

  private void showSubDialog(int type) {
    if (adModel == null) {
      return;
    }
    // A new sub dialog is created each call and shown only if it is not already showing.
    AdSubDialog dialog = this.subDialog = new AdSubDialog(getContext(), adModel, sourceAppend);
    AdSubDialog.DialogListener listener = this.dialogListener;
    if (listener != null) {
      dialog.setDialogListener(listener);
    }
    Dialog shown = this.subDialog;
    if (shown != null && !shown.isShowing()) {
      this.subDialog.showWithType(type);
    }
  }

  /**
   * Runs only while the hosting activity is not finishing. The report flag is true only for action
   * type 2, and the end report uses the last touch as the down point.
   */
  private void reportClickBasic(boolean clickFlag, int clickAreaType, int actionType,
                                int x, int y, AdClickInfo clickInfo) {
    Context context = getContext();
    if (context instanceof Activity && !((Activity) context).isFinishing()) {
      boolean reportFlag = actionType == 2;
      AdClickHandler.dispatchClick(context, adModel, clickFlag, reportFlag, clickAreaType, actionType, sourceAppend,
          requestToken, backUrlInfo, 1, adSource);

      reportEndEvent(lastTouchX, lastTouchY, x, y, 0.0, 0.0, clickAreaType, actionType,
          false, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 0), clickFlag, -2, clickInfo);
    }
  }

  private void reportClickWithListener(boolean clickFlag, int clickAreaType, int actionType,
                                       int x, int y, AdClickHandler.ClickCallback listener,
                                       int clickAction, AdClickInfo clickInfo) {
    reportClickDetail(clickFlag, clickAreaType, actionType, x, y, 0.0, 0.0, false,
        clickAction, listener, clickInfo);
  }

  /**
   * Same guard as reportClickBasic, but the click goes through AdClickHandler.handleClick with the
   * callback, so downloadListener can take it over.
   */
  private void reportClickDetail(boolean clickFlag, int clickAreaType, int actionType, int x, int y,
                                 double width, double height, boolean extraFlag, int clickAction,
                                 AdClickHandler.ClickCallback listener, AdClickInfo clickInfo) {
    Context context = getContext();
    if (context instanceof Activity && !((Activity) context).isFinishing()) {
      boolean reportFlag = actionType == 2;

      AdClickHandler.handleClick(context, adModel, clickFlag, reportFlag, clickAreaType, actionType, sourceAppend,
          requestToken, backUrlInfo, 1, adSource, listener);

      reportEndEvent(lastTouchX, lastTouchY, x, y, width, height,
          clickAreaType, actionType, extraFlag, "", clickFlag, clickAction, clickInfo);
    }
  }

  public void reportClickArea(int x, int y, int clickAction, AdItem card, AdClickInfo clickInfo) {
    // Code 503 handles the click with the download callback and grants the reward; other codes
    // dispatch a plain click with action type 2. onAdClick fires in both cases.
    boolean clickFlag = ClickUtil.isAreaAutoDownload(card);
    if (clickAction != 503) {
      reportClickBasic(clickFlag, 4, 2, x, y, clickInfo);
    } else {
      reportClickWithListener(clickFlag, 4, 1, x, y, downloadListener, clickAction, clickInfo);
      triggerRewardVerify();
    }
    if (rewardListener != null) {
      rewardListener.onAdClick();
    }
  }

  public void reportDownloadClick(int x, int y, int clickAction, AdItem card, AdClickInfo clickInfo) {
    // Code 505 handles the click with the download callback and grants the reward; other codes
    // dispatch a plain click with action type 1. onAdClick fires in both cases.
    boolean clickFlag = ClickUtil.isButtonAutoDownload(card);
    if (clickAction != 505) {
      reportClickBasic(clickFlag, 4, 1, x, y, clickInfo);
    } else {
      reportClickWithListener(clickFlag, 4, 1, x, y, downloadListener, clickAction, clickInfo);
      triggerRewardVerify();
    }
    if (rewardListener != null) {
      rewardListener.onAdClick();
    }
  }

  @Override
  public void onClick(ViewBase base, boolean autoDL, String param, int downX, int downY, int upX, int upY) {
    handleVafClick(autoDL, null, downX, downY, upX, upY, param, animPath, downloadListener, AdClickInfo.CLICK);
  }

  @Override
  public void onSlideClick(ViewBase base, boolean autoDL, String param, int type, double distance,
                              int downX, int downY, int upX, int upY) {
    handleVafClick(autoDL, null, downX, downY, upX, upY, param, animPath, downloadListener, AdClickInfo.SLIDE);
  }

  public void onInteractShake(ViewBase base, InteractInfo interactInfo, boolean autoDL) {
    // A shake has no touch point, so fixed negative coordinates are reported instead.
    handleVafClick(autoDL, interactInfo, -999, -999, -99, -999, VafParamUtil.getActionParam(base), animPath,
        downloadListener, AdClickInfo.SHAKE);
  }

  private void handleVafClick(boolean autoDL, InteractInfo ext, int downX, int downY, int upX, int upY,
                              String param, String animPath, AdClickHandler.ClickCallback listener,
                              AdClickInfo clickInfo) {
    // onAdClick fires even when the activity is already finishing; the click itself and its
    // reports are skipped then.
    if (rewardListener != null) {
      rewardListener.onAdClick();
    }
    Context context = getContext();
    if (context instanceof Activity && !((Activity) context).isFinishing()) {
      clickResult = AdClickHandler.handleClick(context, adModel, autoDL, false, -1, -1, sourceAppend, requestToken,
          backUrlInfo, 1, adSource, listener);
      reportAdEvent(ext, downX, downY, upX, upY, param, "", autoDL, -1, animPath, clickInfo);
    }
  }

  /**
   * Sends a monitor click event whose interaction info carries width and height as offsets, then
   * the detailed click report with the current clickResult.
   */
  public void reportEndEvent(int downX, int downY, int upX, int upY, double width, double height,
                             int clickAreaType, int actionType, boolean extra1, String assetId,
                             boolean extra2, int clickAction, AdClickInfo clickInfo) {
    InteractInfo ext = new InteractInfo(adModel.getAdType());
    ext.setOffsetX(width);
    ext.setOffsetY(height);
    MonitorReporter.reportClickEvent(adModel, ReportConstants.EventType.CLICK, downX, downY, upX, upY, -999, -999, -999,
        -999, ext, sourceAppend, clickInfo);

    AdItem card = adModel;
    Map<String, String> extraMap = new HashMap<String, String>();

    if ((clickAction == 3 || clickAction == 4 || clickAction == 505 || clickAction == 503) && card != null
        && card.getAdConfig() != null && card.getAdConfig().getDownloadStyle() == 1) {
      List<ComponentInfo> cachedComponent = card.getAdConfig().getComponentList();
      if (cachedComponent != null && cachedComponent.size() > 0) {
        ComponentInfo componentInfo = cachedComponent.get(0);
        if (componentInfo != null) {
          int auth = componentInfo.getCount();
          if (clickAction != 505 && clickAction != 503) {
            if (auth > 0) {
              String authStr = String.valueOf(auth);
              extraMap.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 137), authStr);
            }
          } else if (auth >= 10) {
            String textAuth = String.valueOf(10);
            extraMap.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37), textAuth);
          }
        }
      }
    }

    if (clickAction == 505) {
      String downloadFlag = String.valueOf(0);
      extraMap.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99), downloadFlag);
    } else if (clickAction == 503) {
      String componentFlag = String.valueOf(1);
      extraMap.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 109), componentFlag);
    }

    ReportUtil.reportClickDetail(adModel, -1, clickAreaType, actionType, downX, downY, upX, upY, clickResult,
        sourceAppend, requestToken, "" + BaseParser.Status.value, 1, extra1, assetId, -999, extra2);
  }

  public void reportAdEvent(InteractInfo ext, int downX, int downY, int upX, int upY, String assetId,
                            String extra1, boolean extra2, int extra3, String animPath, AdClickInfo clickInfo) {
    MonitorReporter.reportClickEvent(adModel, ReportConstants.EventType.CLICK, downX, downY, upX, upY, -999, -999, -999,
        -999, ext, sourceAppend, clickInfo);
    ReportUtil.reportAdClick(adModel, assetId, downX, downY, upX, upY, clickResult, sourceAppend,
        requestToken, "" + BaseParser.Status.value, 1, extra1, extra2, extra3, animPath);
  }

  private void computeCountdown() {
    if (videoView != null) {
      // Duration is in milliseconds and divided to whole seconds; a 15000 ms video with
      // rewardSeconds 30 gives 15.
      countdown = Math.min(videoView.getDuration() / 1000, rewardSeconds);
    }
  }

  private void startProgress() {
    // Polls every 100 ms on its own thread and sends the show report once the position exceeds 0,
    // then shuts itself down; pauseAd also stops it.
    progressExecutor = new ScheduledThreadPoolExecutor(1);
    progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
      @Override
      public void safelyRun() {
        // Reads the last progress position when the video view is already released.
        int currentPosition =
            (videoView == null ? (int) position : videoView.getCurrentPosition());
        if (currentPosition > 0) {
          triggerReportClose();
          progressExecutor.shutdown();
        }
      }
    }, 0L, 100L, TimeUnit.MILLISECONDS);
  }

  private void triggerReportClose() {
    // Sends the ad show report and the SHOW monitor event after playback has really moved.
    ReportUtil.reportAdShow(adModel, sourceAppend, requestToken, "" + BaseParser.Status.value, 1, animPath);
    MonitorReporter.reportEvent(adModel, ReportConstants.EventType.SHOW, sourceAppend);
  }

  public void setTitleAndIcon(String title, Bitmap bitmap) {
    // A bitmap goes into the icon; without one the icon is set to visibility 2. An empty title
    // leaves the text view unchanged.
    if (bitmap != null) {
      ImageBase icon = iconImage;
      if (icon != null) {
        icon.setBitmap(bitmap);
      }
    } else {
      ViewBase icon = iconImage;
      if (icon != null) {
        icon.setVisibility(2);
      }
    }
    if (titleText != null && !TextUtils.isEmpty(title)) {
      titleText.setText(title);
    }
  }

  public void setCountdownText(long current, long prev) {
    // Negative values or a missing view skip the update; otherwise the view is made visible and
    // shows current minus prev between two fixed text parts, such as 30 minus 12 giving 18.
    if (current < 0 || prev < 0 || countdownText == null) {
      return;
    }

    if (countdownText.getVisibility() != 1) {
      countdownText.setVisibility(1);
    }

    countdownText.setText(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 33) + (current - prev)
        + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 127));
  }

  public void showOverlayHint() {
    if (hintView == null) {
      return;
    }

    hintView.showHint(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 199));
  }

  public void showOverlayText(String text) {
    if (hintView != null) {
      hintView.showHint(text);
    }
  }

  public void hideOverlay() {
    if (hintView != null) {
      hintView.hideHint();
    }
  }

  public void showEndCardIfNeeded() {
    // Does nothing after finishAdFlow has run; otherwise one of two hint texts is shown, picked by
    // whether a tip or the end card action is visible.
    if (closed || getContext() == null) {
      return;
    }

    boolean hasContent = isTipShowing();
    String type = hasContent ? u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 23)
        : u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 121);

    showOverlayText(type);
  }

  public void onVideoComplete() {
    // Grants the reward if no earlier tick did, reports completion with the player's position and
    // duration or the stored fallbacks, sends VIDEO_END once, then stops playback and runs
    // finishAdFlow.
    if (!rewardVerified) {
      rewardVerified = true;
      if (rewardListener != null) {
        rewardListener.onRewardVerify();
      }
      hideTimeViews();
    }

    if (mediaListener != null) {
      mediaListener.onVideoCompletion();
    }

    int curPosition =
        (videoView == null ? (int) position : videoView.getCurrentPosition());
    int totalDuration =
        (videoView == null ? (int) duration : videoView.getDuration());

    ReportUtil.reportVideoComplete(adModel, curPosition, totalDuration, 1, sourceAppend, requestToken);

    if (!completed) {
      completed = true;
      MonitorReporter.reportEvent(adModel, ReportConstants.EventType.VIDEO_END, sourceAppend);
    }

    pauseAd();
    finishAdFlow(adModel);
  }

  private boolean isTipShowing() {
    // The tip counts only at visibility 1; otherwise the end card player's action view decides.
    if (tipText != null && tipText.getVisibility() == 1) {
      return true;
    }

    return endCardPlayer.isCtaVisible();
  }
}
