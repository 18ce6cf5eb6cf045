package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * 服务器下发的单个广告物料。
 */
public class AdModel {

    // the material as the server sent it
    private JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json;
    }
}
