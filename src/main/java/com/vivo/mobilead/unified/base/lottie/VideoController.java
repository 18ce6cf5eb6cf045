/*
 * Wraps a platform VideoView as the engine's native view and drives it from template setters.
 * setAdData chooses the source: the cached path for the ad's video URL when ResourceCache has one,
 * otherwise the URL itself. Once the player is prepared, it applies the mute state, seeks to the
 * saved progress, and starts only if autoPlay is on and the view is not paused. Player errors are
 * marked handled and reported to the WebCallback as onLoadError. pause() saves the current
 * position into progress, and the next preparation seeks back to it.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.VideoView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.card.WebCallback;

/**
 * The video of a card template: plays the ad's video (from the cache when it is there), muted or not,
 * and tells the card's callback when it cannot be played.
 */
public class VideoController extends NativeViewBase {

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private WebCallback listener;
    private AdItem adItem;
    private String landingUrl;
    private BackUrlInfo backUrlInfo;
    private int actionType;
    private int sourceType;
    private boolean muted;
    /**
     * Defaults to true, so a prepared video starts on its own unless setAutoPlay(false) is called
     * before preparation finishes.
     */
    private boolean autoPlay = true;
    /**
     * While this is true, start() does nothing and onPrepared does not begin playback; resume()
     * and setPaused(false) clear it.
     */
    private boolean paused;
    private int status;
    /**
     * Playback position in milliseconds. setProgress and pause() write it, and onPrepared uses it
     * as the seek target.
     */
    private int progress;

    public VideoController(VafContext context, ViewCache cache) {
        super(context, cache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer only becomes available here, so a mute state set before
                // preparation is applied now through applyVolume().
                mediaPlayer = mp;
                applyVolume();
                // A progress of 0 means play from the beginning, so no seek is done.
                if (progress > 0) {
                    videoView.seekTo(progress);
                }
                if (autoPlay && !paused) {
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onLoadError();
                }
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
    }

    public void setAdData(AdItem adItem, String landingUrl, BackUrlInfo backUrlInfo, int actionType, int sourceType) {
        this.adItem = adItem;
        this.landingUrl = landingUrl;
        this.backUrlInfo = backUrlInfo;
        this.actionType = actionType;
        this.sourceType = sourceType;
        // With no ad or an empty video URL, the fields above are still stored but the view keeps
        // its previous source.
        String url = adItem != null ? adItem.getVideoUrl() : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An empty or null path from the cache falls back to the remote URL.
        String path = ResourceCache.getInstance().getSecondaryPath(mContext.forViewConstruction(), url);
        videoView.setVideoURI(Uri.parse(TextUtils.isEmpty(path) ? url : path));
    }

    public void setListener(WebCallback listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // The volume takes effect now if a player exists; otherwise onPrepared applies it later.
        applyVolume();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Clearing the flag does not restart playback; start() or resume() must be called
        // afterwards.
        if (paused) {
            pause();
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The value is also kept, so onPrepared seeks to it again if the source is prepared later.
        videoView.seekTo(progress);
    }

    public void start() {
        // A paused controller ignores start(); resume() clears the flag and plays.
        if (!paused) {
            videoView.start();
        }
    }

    public void pause() {
        // Only a playing video saves its position, so a second pause keeps the position saved by
        // the first.
        if (videoView.isPlaying()) {
            progress = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resume() {
        // Unlike start(), this clears the paused flag and plays without checking anything.
        paused = false;
        videoView.start();
    }

    public void destroy() {
        // stopPlayback releases the source, so setAdData must run again before the video can play.
        videoView.stopPlayback();
        // Dropping the reference keeps applyVolume from touching a released player.
        mediaPlayer = null;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Unmuting restores full volume 1.0 rather than any earlier level; muting sets both
            // channels to 0.
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
