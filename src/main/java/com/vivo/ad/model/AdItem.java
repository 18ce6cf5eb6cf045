package com.vivo.ad.model;

import org.json.JSONObject;

public class AdItem {

    // the ad's own entry of the server's list, as it came
    private JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }
}
