/*
 * Implementers must provide all three methods, even when their request only ever uses one path.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdItem;

import java.util.List;

/**
 * 请求结果的回调：解析出的对象，或广告列表请求的成败。
 */
public interface LoadListener {

    void onResult(Object result);

    void onSuccess(List<AdItem> items);

    void onFail(int code, String msg);
}
