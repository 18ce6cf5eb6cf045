package com.vivo.ad.model;

/**
 * An interactive animation of a template: its kind, where the animation file comes from and how it plays.
 * Kinds: 1 and 2 answer a slide, 3 a shake (a tap too when the ad downloads), 4 and 6 a shake or a tap,
 * 5 is only shown, 7 answers a tap and plays once.
 */
public class InteractiveAnimInfo {
    private int type = -1;
    private String animUrl;
    private MaterialModel materialModel;
    private AnimParams animParams;

    public static boolean isShakeType(int type) {
        return type == 3 || type == 4 || type == 6;
    }

    public static boolean isGestureType(int type) {
        return type == 1 || type == 2;
    }

    public static boolean isClickType(int type) {
        return type == 3 || type == 4 || type == 6 || type == 7;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public void setMaterialModel(MaterialModel materialModel) {
        this.materialModel = materialModel;
    }

    public AnimParams getAnimParams() {
        return animParams;
    }

    public void setAnimParams(AnimParams animParams) {
        this.animParams = animParams;
    }
}
