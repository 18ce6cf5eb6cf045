/*
 * Turns a payment order response into an OrderInfo by reading one nested object and copying seven
 * of its values through JsonUtils helpers.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.entity.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public class PayOrderParser extends DataParser{
    public PayOrderParser() {
    }

    @Override
    public DataResult parseData(JSONObject json) {
        OrderInfo payOrderInfo = new OrderInfo();
        // When this lookup gives null, the new OrderInfo is still returned with none of its fields
        // set, so the method never returns null.
        JSONObject data = JsonUtils.getJsonObject(json, StringDecoder3.decode(new byte[0], 206));
        if (data != null) {
            payOrderInfo.setTransNo(JsonUtils.getString(data, StringDecoder.decode(new byte[0], 207)));
            // Create time, amount and pay time are read as longs; the transaction number, product
            // name, order number and extra are read as strings.
            payOrderInfo.setCreateTime(JsonUtils.getLong(data, StringDecoder3.decode(new byte[0], 29)));
            payOrderInfo.setProductName(JsonUtils.getString(data, StringDecoder3.decode(new byte[0], 96)));
            payOrderInfo.setAmount(JsonUtils.getLong(data, StringDecoder3.decode(new byte[0], 178)));
            payOrderInfo.setPayTime(JsonUtils.getLong(data, StringDecoder.decode(new byte[0], 116)));
            payOrderInfo.setOrderNumber(JsonUtils.getString(data, StringDecoder3.decode(new byte[0], 37)));
            payOrderInfo.setExtra(JsonUtils.getString(data, StringDecoder.decode(new byte[0], 130)));
        }
        return payOrderInfo;
    }
}
