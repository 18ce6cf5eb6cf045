package com.vivo.mobilead.video;

/**
 * What a video player tells the view that shows it.
 */
public interface VideoListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onRenderStart();

    void onProgress(long position, long duration);

    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void onPlayerInfo(int what);
}
