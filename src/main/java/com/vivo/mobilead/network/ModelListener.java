/*
 * AdModelTask.call() calls at most one of these per run; onFail receives RequestException's code
 * and message.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdModel;

/**
 * 单个广告物料请求的回调。
 */
public interface ModelListener {

    void onSuccess(AdModel model);

    void onFail(int code, String msg);
}
