/*
 * Receives the outcome of the complete-order report sent by MissOrderManager.reportCompleteOrders
 * and only logs it, writing one fixed info message for success and another for failure. Neither
 * the DataResult nor the DataLoadError is inspected, and nothing is retried here.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public class SendOrderCallback implements DataLoadListener {
    public final MissOrderManager manager;

    public SendOrderCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        LogUtils.logInfo(StringDecoder.decode(new byte[0], 78), StringDecoder3.decode(new byte[0], 100));
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        LogUtils.logInfo(StringDecoder3.decode(new byte[0], 224), StringDecoder3.decode(new byte[0], 193));
    }

}
