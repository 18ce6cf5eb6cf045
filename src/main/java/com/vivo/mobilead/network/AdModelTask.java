/*
 * Fetches one ad model over HTTP on whatever executor runs this Callable. The constructor builds a
 * cached request that carries the trace id and the app's version code. call() runs that request
 * through HttpExecutor and casts the parsed result to AdModel. Success and RequestException
 * failures both go to the optional ModelListener as well as through the return value, and on such
 * a failure call() returns null instead of throwing. Any other exception, including a failed cast,
 * propagates to the caller of call().
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.UrlConstants;

import java.util.HashMap;
import java.util.concurrent.Callable;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class AdModelTask implements Callable<AdModel>{

    private CachedRequest request;
    private ModelListener listener;

    public AdModelTask(String traceId, ModelListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        // Both parameter keys come from helper calls; the trace id is passed through as given, and
        // a null trace id is stored as a null value.
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 98), traceId);
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 12), String.valueOf(DeviceUtils.getVersionCode()));
        // The 2 and the null are handed to CachedRequest unchanged; AdObjectParser builds the
        // object that call() casts to AdModel.
        this.request = new CachedRequest(2, UrlConstants.MODEL_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdModel call() throws Exception {
        HttpExecutor executor = new HttpExecutor(request);
        try {
            AdModel model = (AdModel) executor.execute();
            if (listener != null){
                listener.onSuccess(model);
            }
            return model;
        }
        catch (RequestException e){
            // The listener gets the exception's own code and message, and the task then yields
            // null.
            if (listener != null){
                listener.onFail(e.getCode(), e.getMsg());
            }
        }
        return null;
    }
}
