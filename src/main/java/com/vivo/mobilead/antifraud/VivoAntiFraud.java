/*
 * Static entry point for the anti-fraud module. init stores the application context, keeps the
 * options in a public static field and prepares the device-id store keyed by package name and app
 * id. getDeviceId reads the local id through the device-id manager, and requestServerId starts an
 * asynchronous server request there. The server callback lives in one static field that request
 * code sets and later reads, so only the latest caller's callback is held. init is the only place
 * the context, option and store are set, so it has to run first.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdCache;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.Set;

/**
 * 反作弊入口：初始化选项与设备 id 存储，取本地设备 id，向服务端请求设备 id。
 */
public final class VivoAntiFraud {
    /**
     * Public and mutable; it stays null until init assigns it.
     */
    public static VivoOption option;
    /**
     * Replaced on each setServerIdCallback, so a later request overwrites an earlier caller's
     * callback.
     */
    private static IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static void init(Context context, VivoOption vivoOption) {
        ContextHolder.init(context);
        option = vivoOption;
        // A null context or option throws NullPointerException here, after option has already been
        // assigned.
        DeviceIdCache.getInstance().init(context.getPackageName(), vivoOption.getAppId());
    }

    public static String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public static void requestServerId(IDeviceIdCallback callback, boolean isLogin) {
        DeviceIdManager.getInstance().requestDeviceIdAsync(callback, isLogin);
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int errorCode);
    }

    public static class VivoOption {
        private String appId;
        private String appKey;
        private String channel;
        private String version;
        private boolean overseas;
        /**
         * Uploads stay on unless setUploadEnabled(false) is called.
         */
        private boolean uploadEnabled = true;
        /**
         * Null until set; the setter keeps the caller's set itself, so later changes to it are
         * seen here.
         */
        private Set<String> blockedTypes;

        public VivoOption(String appId, String appKey, String channel, String version) {
            this.appId = appId;
            this.appKey = appKey;
            this.channel = channel;
            this.version = version;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getChannel() {
            return channel;
        }

        public String getVersion() {
            return version;
        }

        public boolean isOverseas() {
            return overseas;
        }

        public void setOverseas(boolean overseas) {
            this.overseas = overseas;
        }

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public void setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
        }

        public Set<String> getBlockedTypes() {
            return blockedTypes;
        }

        public void setBlockedTypes(Set<String> blockedTypes) {
            this.blockedTypes = blockedTypes;
        }
    }
}
