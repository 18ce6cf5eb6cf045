package com.vivo.mobilead.unified.base.view.retain.model;

/**
 * Where on the screen a button of the retain dialog was pressed.
 */
public class ClickPoint {

    private final int x;
    private final int y;

    public ClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
