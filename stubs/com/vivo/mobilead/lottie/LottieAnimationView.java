// Stand-in for the animation player library the ad SDK carries under its own package (called members only).
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private boolean animating;
    private int repeatCount;
    private TextDelegate textDelegate;

    public LottieAnimationView(Context context) {
        super(context);
    }

    // reads the animation; nothing is drawn by this stand-in
    public void setAnimation(InputStream stream, String cacheKey) {
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    // fetches the animation itself; this stand-in fetches nothing
    public void setAnimationFromUrl(String url) {
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void playAnimation() {
        animating = true;
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void resumeAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }
}
