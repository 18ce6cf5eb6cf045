/*
 * Starts the vivo ad SDK once per process and records whether and when it became ready. Callers
 * should register an InitCallback with setInitCallback before calling init, because the callback
 * field is read only when the SDK reports back and a callback set afterwards gets no notification.
 * init marks the ad manager as allowed, builds the SDK config from the media id, and routes
 * success and one specific failure code into the same success path.
 */
package plugin.manager.internal.vivo;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import plugin.common.util.text.codec.StringCipher;
import plugin.common.util.text.codec.StringCodec;
import plugin.manager.ads.core.AdManager;
import ad.sdk.common.core.util.Logger;

public class VivoAdInitializer {
    private static VivoAdInitializer instance;

    /**
     * Set before the SDK reports back, so any later init call returns early even if the first
     * attempt fails.
     */
    private boolean inited = false; // 是否已经开始初始化
    private boolean initSuccess = false; // 是否初始化成功

    /**
     * Wall-clock milliseconds from System.currentTimeMillis; stays 0 until success is reported.
     */
    private long initTime; // 初始化成功的时间
    private InitCallback initCallback; // 初始化回调

    public static VivoAdInitializer getInstance() {
        if (instance == null)
            instance = new VivoAdInitializer();

        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application context, String appId) {
        // A null application, a null id, an id shorter than two characters, or a repeat call all
        // return without doing anything.
        if (inited || context == null || appId == null || appId.length() < 2) return;
        inited = true;

        AdManager.getInstance().setAllowed(true);
        AdManager.getInstance().setChannel(1);

        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(appId) // 传入媒体ID
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    // 隐私权限事项设置
                })
                .build();

        // initSuccess and initTime change only inside this callback, not when init itself returns.
        VivoAdManager.getInstance().init(context, vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Logger.log(StringCodec.decode(new byte[]{}, 51), StringCodec.decode(new byte[]{}, 63));
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) initCallback.onSuccess();
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Logger.error(StringCodec.decode(new byte[]{}, 153), StringCipher.decode(new byte[]{}, 97) + vivoAdError.toString());
                // 该错误码同样按初始化成功处理
                if (vivoAdError.getCode() == 402133) {
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) initCallback.onSuccess();
                }
            }
        });
        VOpenLog.setEnableLog(false);
    }

    /**
     * False until the SDK reports success or code 402133.
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    // 初始化回调
    public interface InitCallback {
        void onSuccess();
    }
}
