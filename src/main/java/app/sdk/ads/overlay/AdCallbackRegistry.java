/*
 * Holds the listeners that ad events are delivered to and forwards each notify call to the one
 * matching the ad. Show, load, click, error and dismiss events go to an AdCallback found by the
 * ad's id first and by its key second. Load failure and close go to an AdLoadListener found by
 * key, and load-end is looked up by the type string directly. A click also removes the
 * id-registered callback, so later events for that ad fall back to a key callback, and all three
 * maps are public HashMaps that callers fill themselves.
 */
package app.sdk.ads.overlay;

import android.text.TextUtils;

import java.util.HashMap;

import app.res.strings.codec.impl.StringCipher;
import app.res.strings.codec.impl.TextCipher;
import app.sdk.ads.model.AdInfo;
import app.ad.splash.internal.base.BaseSingleton;
import sdk.core.common.tools.util.Logger;

public class AdCallbackRegistry extends BaseSingleton{

    //广告加载回调
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();
    //展示广告回调
    public final HashMap<String, AdCallback> keyCallbacks = new HashMap<>();
    /**
     * Id-mapped callbacks take precedence over keyCallbacks in findCallback and stay until a click
     * removes them.
     */
    public final HashMap<Integer, AdCallback> idListeners = new HashMap<>();

    public static AdCallbackRegistry getInstance() {
        return (AdCallbackRegistry) getInstance(AdCallbackRegistry.class);
    }

    public void notifyShow(AdInfo2 ad){
        AdCallback callback = findCallback(ad);
        if (callback != null){
            callback.onShow(ad);
        }
    }

    public void notifyLoad(AdInfo2 ad){
        AdCallback callback = findCallback(ad);
        if (callback != null){
            callback.onLoad(ad);
        }
    }


    public void notifyClick(AdInfo2 ad) {
        String sizeMessage = StringCipher.decode(new byte[]{}, 202) + keyCallbacks.size();
        Logger.log(TextCipher.decode(new byte[]{}, 71), sizeMessage);
        AdCallback callback = findCallback(ad);
        if (callback != null) {
            Logger.log(StringCipher.decode(new byte[]{}, 156), TextCipher.decode(new byte[]{}, 78));
            callback.onClick(ad);
            // Only the idListeners entry is removed; a callback registered under the ad's key
            // stays.
            removeCallback(ad);
        }
    }

    public void notifyError(AdInfo2 ad) {
        AdCallback callback = findCallback(ad);
        Logger.log(StringCipher.decode(new byte[]{}, 202), StringCipher.decode(new byte[]{}, 47));
        if (callback != null) {
            Logger.log(StringCipher.decode(new byte[]{}, 23), TextCipher.decode(new byte[]{}, 251));
            callback.onFail(ad);
        }
    }

    public void notifyFail(AdInfo2 ad, AdError error) {
        AdLoadListener adListener = findAdListener(ad);
        if (adListener != null) {
            adListener.onLoadFail(ad,error);
        }
    }

    public void notifyLoadEnd(String type) {
        AdLoadListener adListener = loadListeners.get(type);
        if (adListener != null) {
            adListener.onLoadEnd();
        }
    }

    public void notifyClose(AdInfo2 ad) {
        AdLoadListener adListener = findAdListener(ad);
        if (adListener != null) {
            // Close is reported to the load listener as onLoadStart.
            adListener.onLoadStart(ad);
        }
    }

    public void notifyDismiss(AdInfo2 ad,AdError error) {
        AdCallback callback = findCallback(ad);
        if (callback != null) {
            callback.onDismiss(ad,error);
        }
    }

    /**
     * Each call returns a fresh ad with a new id, using the type as its key.
     */
    public AdInfo newAd(String type) {
        //创建一个ad
        return AdManager.getInstance().createAd(type);
    }

    public final AdLoadListener findAdListener(AdInfo2 ad){
        // A null ad or an empty key gives no listener instead of a lookup.
        if (ad == null || TextUtils.isEmpty(ad.getKey())) {
            return null;
        }
        return loadListeners.get(ad.getKey());
    }

    //先按id查找回调，找不到再按key查找
    public final AdCallback findCallback(AdInfo2 ad){
        if (ad != null) {
            // Once the id is mapped, the key map is not consulted, even if the mapped value is
            // null.
            if (idListeners.size() > 0 && idListeners.containsKey(ad.getId())) {
                return idListeners.get(ad.getId());
            } else if (keyCallbacks.size() > 0 && !TextUtils.isEmpty(ad.getKey())) {
                // Returns null when no callback is registered under the key.
                return keyCallbacks.get(ad.getKey());
            }
        }
        return null;
    }

    public final void removeCallback(AdInfo2 ad){
        if (ad != null && idListeners.size() > 0) {
            idListeners.remove(ad.getId());
        }
    }

    public interface AdLoadListener {
        void onLoadStart(AdInfo2 ad);

        void onLoadFail(AdInfo2 ad,AdError error);

        void onLoadEnd();
    }

    public interface AdCallback {
        void onLoad(AdInfo2 ad);

        void onShow(AdInfo2 ad);

        void onDismiss(AdInfo2 ad, AdError error);

        void onClick(AdInfo2 ad);

        void onFail(AdInfo2 ad);
    }
}
