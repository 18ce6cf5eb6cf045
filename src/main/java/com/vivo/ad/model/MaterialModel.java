package com.vivo.ad.model;

/**
 * The area of a material that answers taps, scaled with the template.
 */
public class MaterialModel {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected float scaleFactor = 1f;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getLeft() {
        return x * scaleFactor;
    }

    public float getTop() {
        return y * scaleFactor;
    }

    public float getWidth() {
        return width * scaleFactor;
    }

    public float getHeight() {
        return height * scaleFactor;
    }
}
