/*
 * Rectangle whose raw x, y, width and height are set here; the inherited getters return each one
 * multiplied by the scale factor.
 */
package com.vivo.ad.model;

/**
 * A rectangle read from a template attribute.
 */
public class AdRect extends MaterialModel {

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
