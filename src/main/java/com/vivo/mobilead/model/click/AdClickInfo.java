package com.vivo.mobilead.model.click;

public class AdClickInfo {
    // the click info a plain tap on an ad widget reports
    public static final AdClickInfo clickInfo = new AdClickInfo();

    public static final AdClickInfo CLICK = new AdClickInfo();
    public static final AdClickInfo SLIDE = new AdClickInfo();
    public static final AdClickInfo SHAKE = new AdClickInfo();

    // how a tap on a download tag is triggered (a plain tap)
    public static final int triggerType = 0;
}
