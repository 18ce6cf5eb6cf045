/*
 * Singleton entry point that stores the media id. Its init method hands the context to the
 * context, device info and identifier managers, then starts anti-fraud with the media id and asks
 * it for a server device id, and the callback only logs the outcome. Each call to init repeats
 * every step and overwrites the stored id.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.identifier.IdentifierManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

/**
 * 广告 SDK 的启动入口：媒体 id 与应用 Context；系统标识、反作弊设备 id 随之启动。
 */
public class AdManager {

    private static volatile AdManager instance;

    private String appId;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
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
        IdentifierManager.getInstance().setContext(context);
        IdentifierManager.getInstance().initIdentifiers(context);
        // the media id is the only id the SDK is given: it serves as the anti-fraud app id and key
        VivoAntiFraud.init(context, new VivoAntiFraud.VivoOption(appId, appId, "", DeviceInfo.getInstance().getVersionName()));
        VivoAntiFraud.requestServerId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                LogUtil.i("AdManager", "device id " + deviceId);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.w("AdManager", "device id error " + errorCode);
            }
        }, false);
    }

    public String getAppId() {
        return appId;
    }

    public AdModel parseModel(JSONObject object) {
        // Returns null for a null object; otherwise it wraps the object without any checks.
        if (object == null) {
            return null;
        }
        return new AdModel(object);
    }
}
