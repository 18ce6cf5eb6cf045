/*
 * Lottie view for an ad's interactive animation, tied to an optional ShakeManager. Attaching to a
 * window starts the shake watch, and detaching or stopAnimation stops it. loadAnimation prefers a
 * cached file at the given path, falls back to the URL, and then starts playback at once.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays an ad's interactive animation from its cached file; while shown it keeps the shake watcher running.
 */
public class LottieView extends LottieAnimationView {
    private int type = -1;
    private ShakeManager shakeManager;

    public LottieView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    // from the cached file when there is one, else straight from the address
    public void loadAnimation(String path, String url) throws IOException {
        // The path must name an existing regular file; an empty path, a directory or a missing
        // file falls back to loading from the URL.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            setAnimation(new FileInputStream(path), url);
        } else {
            setAnimationFromUrl(url);
        }
        playAnimation();
    }

    public void loop(boolean loop) {
        // -1 repeats without end, and 0 plays the animation once.
        setRepeatCount(loop ? -1 : 0);
    }

    public void stopAnimation() {
        // Stops both the animation and the sensor watch; a later window attach starts the watch
        // again.
        cancelAnimation();
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // startShake ignores a call while it is already started, so attaching again does not
        // register the listener twice.
        if (shakeManager != null) {
            shakeManager.startShake();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
    }
}
