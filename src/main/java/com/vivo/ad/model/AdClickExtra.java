/*
 * Holds five integer values describing the ad scene of a click, set once by the constructor with
 * no setters to change them afterwards.
 */
package com.vivo.ad.model;

/**
 * 点击上报链接里要替换的广告场景信息。
 */
public class AdClickExtra {

    private int scene;
    private int source;
    private int mode;
    private int target;
    private int state;

    /**
     * Arguments are stored in the order given, so callers must pass them in this same order.
     */
    public AdClickExtra(int scene, int source, int mode, int target, int state) {
        this.scene = scene;
        this.source = source;
        this.mode = mode;
        this.target = target;
        this.state = state;
    }

    public int getScene() {
        return scene;
    }

    public int getSource() {
        return source;
    }

    public int getMode() {
        return mode;
    }

    public int getTarget() {
        return target;
    }

    public int getState() {
        return state;
    }
}
