/*
 * Command callback with code 50203 that builds a VivoPayInfo from command parameters and passes it
 * to UnionSdkManager.notifyPayInfo. buildPayInfo first compares a pay-type parameter with a fixed
 * value and returns null on any mismatch. Otherwise it copies parameters one by one into the
 * builder and adds two extra-parameter pairs. doExec does not look at its boolean argument and
 * forwards whatever buildPayInfo returns, including null.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay3.UnionSdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import encoded.strings.codec.runtime.decoder.StringDecoder;
import encoded.strings.codec.runtime.decoder.StringDecoder3;

public class PayCallback extends Callback {

    public PayCallback() {
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String payType = getParam(StringDecoder3.decode(new byte[]{}, 206));
        String logMsg = StringDecoder3.decode(new byte[]{}, 43) + payType;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 100), logMsg);
        // A missing or different pay type returns null before any builder work.
        if (!TextUtils.equals(payType, StringDecoder.decode(new byte[]{}, 170))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 239)));
        builder.setCpOrderNo(getParam(StringDecoder3.decode(new byte[]{}, 101)));
        builder.setProductName(getParam(StringDecoder.decode(new byte[]{}, 127)));
        builder.setProductDesc(getParam(StringDecoder.decode(new byte[]{}, 145)));
        builder.setOrderAmount(getParam(StringDecoder3.decode(new byte[]{}, 166)));
        builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 32)));
        builder.setExtUid(getParam(StringDecoder.decode(new byte[]{}, 55)));
        builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 209)));
        builder.setExpireTime(getParam(StringDecoder3.decode(new byte[]{}, 201)));
        // Both the name and the value of this pair are fixed, so every built info carries it
        // whatever the parameters are.
        String reportStatus = StringDecoder3.decode(new byte[]{}, 203);
        builder.appendExtParams(reportStatus, StringDecoder3.decode(new byte[]{}, 88));
        String thirdPayType = getParam(StringDecoder3.decode(new byte[]{}, 191));
        // The parameter value is passed on as read, with no emptiness check.
        builder.appendExtParams(StringDecoder3.decode(new byte[]{}, 30), thirdPayType);
        builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 177)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean result) {
        // The result may be null, and it is forwarded without a check.
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkManager.getInstance().notifyPayInfo(payInfo);
    }
}
