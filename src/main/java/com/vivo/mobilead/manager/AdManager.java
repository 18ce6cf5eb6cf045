package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

/**
 * 广告 SDK 的启动入口：媒体 id 与应用 Context。
 */
public class AdManager {

    private static volatile AdManager instance;

    private String appId;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        ContextManager.getInstance().init(context);
        DeviceInfo.getInstance().init(context);
    }

    public String getAppId() {
        return appId;
    }

    public AdModel parseModel(JSONObject object) {
        if (object == null) {
            return null;
        }
        return new AdModel(object);
    }
}
