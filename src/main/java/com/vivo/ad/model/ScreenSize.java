/*
 * Immutable screen width and height, set once in the constructor and never checked.
 */
package com.vivo.ad.model;

public class ScreenSize {

    private int width;
    private int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
