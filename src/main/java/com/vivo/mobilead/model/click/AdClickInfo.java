package com.vivo.mobilead.model.click;

public class AdClickInfo {
    public static final AdClickInfo CLICK = new AdClickInfo();
    public static final AdClickInfo SLIDE = new AdClickInfo();
    public static final AdClickInfo SHAKE = new AdClickInfo();
}
