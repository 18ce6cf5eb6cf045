// Stand-in for the animation player library the ad SDK carries under its own package (called members only).
package com.vivo.mobilead.lottie;

public class TextDelegate {
    private final LottieAnimationView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
