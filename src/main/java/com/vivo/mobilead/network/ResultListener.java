/*
 * A preload reports success with no value, or failure as an AdError.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/**
 * 资源预加载的回调。
 */
public interface ResultListener {

    void onSuccess();

    void onFail(AdError error);
}
