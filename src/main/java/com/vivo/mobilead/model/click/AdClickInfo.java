package com.vivo.mobilead.model.click;

public class AdClickInfo {
    // the click info a plain tap on an ad widget reports
    public static final AdClickInfo clickInfo = new AdClickInfo();
}
