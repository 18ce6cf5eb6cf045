/*
 * Makes sure one resource URL is available before it is used. If ResourceCache already holds it,
 * success is reported at once; otherwise it is downloaded with executeWithRetry(3). The outcome
 * goes to the optional listener, and the task returns 0 on success and 1 on failure.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;

public class PreloadTask implements Callable<Integer> {

    private String url;
    private ResultListener listener;

    public PreloadTask(final String codeId, String url,ResultListener listener){
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with error code 402122 and makes no network call.
        if (url == null){
            if (listener != null){
                listener.onFail(new AdError(402122,u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 107),null,null));
            }
            return 1;
        } else {
            // A cache hit counts as success without any request.
            boolean isCache = ResourceCache.getInstance().containsPrimary(url);
            LogUtil.d(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 163), u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 249) + isCache);
            if (isCache){
                if (listener != null){
                    listener.onSuccess();
                }
            } else {
                AdRequest request = new AdRequest(url,null);
                HttpExecutor executor = new HttpExecutor(request);
                try {
                    // The response value is ignored; only whether the call throws decides the
                    // outcome.
                    executor.executeWithRetry(3);

                } catch (RequestException e) {
                    //获取错误码
                    if (listener != null){
                        listener.onFail(new AdError(e.getCode(), e.getMsg(),null,null));
                    }
                    return 1;
                }
                if (listener != null){
                    listener.onSuccess();
                }
            }
            return 0;
        }
    }
}
