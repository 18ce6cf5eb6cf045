/*
 * Runnable that makes the caller's callback the module-wide server-id callback, resets the
 * manager's request counter to zero, then asks the manager to schedule polling.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * 请求服务端设备 id：登记回调，再由轮询任务在配置的等待之后发出上传（isLogin 不影响上传）。
 */
public final class AsyncRequest implements Runnable {
    private final DeviceIdManager manager;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public AsyncRequest(DeviceIdManager manager, boolean isLogin, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        VivoAntiFraud.setServerIdCallback(callback);
        // The reset comes before scheduling, so the new poll starts from a count of zero.
        DeviceIdManager.getRequestCount(manager).set(0);
        manager.schedulePoll();
    }
}
