/*
 * Performs one device-id upload on a thread task. It refreshes the RequestState's device info and
 * app key from its sources, builds request parameters from the key, channel and version, and sends
 * the device info bytes over HttpRequest, with the reply going to the state's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.RequestParams;
import com.vivo.mobilead.antifraud.task.ThreadTask;

import shield.string.string.codec.codec.StringDecoder3;

public final class UploadTask extends ThreadTask {

    private DeviceIdManager.RequestState state;

    /**
     * The last three parameters are ignored; the superclass always gets false, 0 and false.
     */
    public UploadTask(DeviceIdManager.RequestState state, boolean isLogin, int triggerType, boolean unused1, long unused2, boolean unused3) {
        super(isLogin, triggerType, false, 0L, false);
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            if (DeviceIdManager.RequestState.getInfoSource(state) != null) {
                DeviceIdManager.RequestState.setDeviceInfo(state,
                        DeviceIdManager.RequestState.getInfoSource(state).getDeviceInfo());
            }
            if (DeviceIdManager.RequestState.getKeySource(state) != null) {
                DeviceIdManager.RequestState.setAppKey(state, DeviceIdManager.RequestState.getKeySource(state).getAppKey());
            }
            RequestParams params = RequestParams.create(
                    DeviceIdManager.RequestState.getAppKey(state),
                    VivoAntiFraud.option.getChannel(),
                    VivoAntiFraud.option.getVersion()
            );
            // The substring check sets the flag passed to send, and the body is encoded with a
            // named charset. Any exception, including one from device info still being null, ends
            // the task without sending.
            boolean isMd5 = DeviceIdManager.RequestState.getDeviceInfo(state)
                    .contains(StringDecoder3.decode(new byte[]{}, 66));
            byte[] body = DeviceIdManager.RequestState.getDeviceInfo(state)
                    .getBytes(StringDecoder3.decode(new byte[]{}, 75));
            new HttpRequest().setParams(params).send(body, isMd5, null, state.callback);
        } catch (Exception ignored) {

        }
    }
}
