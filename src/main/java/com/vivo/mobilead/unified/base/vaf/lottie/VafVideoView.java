/*
 * Wraps a platform VideoView as the engine's native view and turns its player callbacks into
 * VideoListener events. The expected order is setVideoUrl, then preparePlay, then startPlay.
 * Calling startPlay before preparation only records the request, and onPrepared starts playback
 * once the player is ready. While playing, a main-thread task reports position and duration every
 * second; completion, errors, pause and stop remove that task. The prepared flag guards volume
 * changes and reads of position and duration, and it is cleared by stop, by error, and at the
 * start of each new preparation.
 */
package com.vivo.mobilead.unified.base.vaf.lottie;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.video.VideoListener;

/**
 * The video of a template: plays the ad's video in a platform video view and reports to its listener
 * (prepared, started, progress every second, completed, errors).
 */
public class VafVideoView extends NativeViewBase {

    /**
     * Milliseconds between progress reports; it is also the delay before the first report after a
     * start.
     */
    private static final long PROGRESS_INTERVAL = 1000L;

    private final VideoView videoView;
    /**
     * A main-looper handler, so progress reports run on the UI thread; every post and removal of
     * progressTask goes through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoListener videoListener;
    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private String coverUrl;
    private String adLogo;
    private int videoWidth;
    private int videoHeight;
    private boolean showCover;
    /**
     * Whether the cover should be visible right now. setShowCover sets it, hideCover clears it,
     * and onPlayBlocked restores it.
     */
    private boolean coverShown;
    private boolean showProgress = true;
    private boolean autoResume;
    private boolean mute;
    private boolean prepared;
    /**
     * Set by startPlay and seekTo so that playback begins as soon as preparation finishes; only
     * stopPlay clears it.
     */
    private boolean startRequested;
    /**
     * The first successful start reports onVideoStart and every later one reports onVideoResume.
     * It is never reset, so playing again after stop or seek also reports resume.
     */
    private boolean started;
    /**
     * Uptime recorded at the last preparePlay. onPrepared subtracts it to get prepareTime; for
     * example, a start at 1200 ms and a prepare at 1650 ms gives 450.
     */
    private long prepareStart;
    private long prepareTime;
    /**
     * Position in milliseconds to seek to once the player is prepared. A value of 0 means no seek,
     * and the field is reset after use.
     */
    private long seekPosition;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself every second until it is removed; while the video is not
            // playing it only skips the report.
            if (videoListener != null && videoView.isPlaying()) {
                videoListener.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VafVideoView(VafContext context, ViewCache cache) {
        super(context, cache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                prepared = true;
                // Measured with uptimeMillis, which does not count time spent in deep sleep.
                prepareTime = SystemClock.uptimeMillis() - prepareStart;
                // mediaPlayer and prepared are both set by this point, so a mute state chosen
                // earlier now takes effect.
                applyMute();
                if (seekPosition > 0L) {
                    // VideoView takes an int position in milliseconds, so the long value is
                    // narrowed.
                    videoView.seekTo((int) seekPosition);
                    // Cleared so that a later preparation without seekTo starts from the
                    // beginning.
                    seekPosition = 0L;
                }
                if (videoListener != null) {
                    videoListener.onVideoPrepared();
                }
                // Starts only if startPlay or seekTo asked for it; otherwise the video stays
                // prepared and waits.
                if (startRequested) {
                    startPlay();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the first-frame rendering event is forwarded; returning false leaves the
                // event marked as unhandled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                    videoListener.onRenderStart();
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops progress reports; startRequested stays set and started stays true.
                handler.removeCallbacks(progressTask);
                if (videoListener != null) {
                    videoListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                // With prepared cleared, getCurrentPosition and getDuration return 0 and
                // resumePlay does nothing until preparePlay runs again.
                prepared = false;
                if (videoListener != null) {
                    // The message argument is always empty; only the player's what and extra codes
                    // are passed on.
                    videoListener.onVideoError(what, extra, "");
                }
                // Returning true tells VideoView the error is handled, so it shows no error
                // dialog.
                return true;
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    /**
     * Also resets the current cover visibility to the same value.
     */
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
        this.coverShown = showCover;
    }

    public void hideCover() {
        coverShown = false;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // Takes effect immediately only if the player is already prepared; otherwise onPrepared
        // applies it.
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null && prepared) {
            float volume = mute ? 0.0F : 1.0F;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void preparePlay() {
        // With no URL nothing is prepared, and prepared keeps its previous value.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Reset first, so a startPlay that arrives while the new source loads waits for
        // onPrepared.
        prepared = false;
        prepareStart = SystemClock.uptimeMillis();
        // setVideoPath begins preparing the source; onPrepared follows once the player is ready.
        videoView.setVideoPath(videoUrl);
    }

    public void startPlay() {
        // Recorded even when not yet prepared, so that onPrepared can start playback later.
        startRequested = true;
        if (!prepared) {
            return;
        }
        videoView.start();
        // The old post is removed before the new one, so repeated starts never leave two progress
        // loops running.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        if (videoListener != null) {
            if (!started) {
                started = true;
                videoListener.onVideoStart();
            } else {
                videoListener.onVideoResume();
            }
        }
    }

    public void pausePlay() {
        // Progress reports stop even when nothing is playing, but onVideoPause is sent only when a
        // video was actually paused.
        handler.removeCallbacks(progressTask);
        if (prepared && videoView.isPlaying()) {
            videoView.pause();
            if (videoListener != null) {
                videoListener.onVideoPause();
            }
        }
    }

    public void resumePlay() {
        // Skipped while not prepared or already playing; otherwise startPlay runs, which reports
        // onVideoResume after the first start.
        if (prepared && !videoView.isPlaying()) {
            startPlay();
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(progressTask);
        // With the request cleared, a later preparePlay only prepares the video, and startPlay is
        // needed again to play it.
        startRequested = false;
        prepared = false;
        videoView.stopPlayback();
    }

    public void seekTo(long position) {
        // Seeking reloads the source. For example, seekTo(5000) calls preparePlay, and then
        // onPrepared seeks to 5000 ms and starts because the request is set.
        startRequested = true;
        seekPosition = position;
        // With an empty URL nothing is prepared, so the seek position waits for the next
        // successful preparePlay.
        preparePlay();
    }

    /** The video stopped moving: stop it and show the cover again. */
    public void onPlayBlocked() {
        stopPlay();
        // The cover comes back only if the template asked for one.
        coverShown = showCover;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public long getPlayPosition() {
        // Unlike getCurrentPosition, this asks VideoView even when the player is not prepared.
        return videoView.getCurrentPosition();
    }

    public int getCurrentPosition() {
        // Returns 0 while not prepared, including after a stop or an error.
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? videoView.getDuration() : 0;
    }
}
