package com.vivo.mobilead.model.click;

public class AdClickInfo {
    // how a tap on a download tag is triggered (a plain tap)
    public static final int triggerType = 0;
    // the click info a plain tap on an ad widget reports
    public static final AdClickInfo clickInfo = new AdClickInfo();
}
