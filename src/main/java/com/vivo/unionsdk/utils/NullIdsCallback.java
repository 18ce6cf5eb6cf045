package com.vivo.unionsdk.utils;

/**
 * Keeps the device ids once the id provider hands them over.
 */
public class NullIdsCallback implements MiitHelper.IdsListener {

    @Override
    public void OnIdsAvalid(MiitHelper.MiitIdInfo info) {
        DeviceIdentifier.setIdsHolder(info);
    }
}
