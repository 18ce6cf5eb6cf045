// Stand-in for the ad SDK's core manager that the plug-in runs inside (context, settings, plug-in and device status).
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private Context appContext;
    private final SM sm = new SM();
    private final PM pm = new PM();
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initWith(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * In this stub each activity and download class getter returns null.
     */
    public String getADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }
}
