/*
 * Plain holder of the playback and trigger settings of an interactive animation. It does no checks
 * or arithmetic, so each value is exactly what its setter received, and a field never set keeps
 * its default.
 */
package com.vivo.ad.model;

/**
 * How an interactive animation plays and what shake or slide sets it off.
 */
public class AnimParams {
    /**
     * Starts at 1 so that, left unset, it means no scaling; every other field starts at zero.
     */
    private float scaleFactor = 1f;
    private float shakeDistance;
    /**
     * A long like startDelay, so both hold whole time counts rather than fractions.
     */
    private long animDuration;
    /**
     * Stored as given: no range or sign check is made, so a zero or negative threshold is kept as
     * it is.
     */
    private float shakeThreshold;
    private long startDelay;
    private float margin;
    private float shakeAngle;
    private float shakeScale;
    private float slideDistance;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getShakeDistance() {
        return shakeDistance;
    }

    public void setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public float getShakeThreshold() {
        return shakeThreshold;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public float getShakeAngle() {
        return shakeAngle;
    }

    public void setShakeAngle(float shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeScale(float shakeScale) {
        this.shakeScale = shakeScale;
    }

    public float getSlideDistance() {
        return slideDistance;
    }
}
