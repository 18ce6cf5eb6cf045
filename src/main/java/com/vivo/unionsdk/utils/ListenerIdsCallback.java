package com.vivo.unionsdk.utils;

/**
 * Keeps the device ids once the id provider hands them over, then passes them on.
 */
public class ListenerIdsCallback implements MiitHelper.IdsListener {
    private final MiitHelper.IdsListener listener;

    public ListenerIdsCallback(MiitHelper.IdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnIdsAvalid(MiitHelper.MiitIdInfo info) {
        DeviceIdentifier.setIdsHolder(info);
        if (listener != null) {
            listener.OnIdsAvalid(info);
        }
    }
}
