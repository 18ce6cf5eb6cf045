// Stand-in for the vivo ad SDK's entry: init answers on the main thread (success, or the error code that the setting "vivo.ad.init.error" gives); loads answer as "vivo.ad.fill" says ("test" = a plain test ad, "none" = no fill).
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    public static final int NO_FILL = 40218;
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        final int error = Integer.getInteger("vivo.ad.init.error", 0);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callback.suceess();
                } else {
                    callback.failed(new VivoAdError(error, "init failed"));
                }
            }
        });
    }

    /** Whether loads answer with a test ad (setting "vivo.ad.fill", default "test") or with no fill ("none"). */
    public static boolean fills() {
        return !"none".equals(System.getProperty("vivo.ad.fill", "test"));
    }

    /** The two answers of a load whose ad the ad SDK shows itself (interstitial, floating icon). */
    public interface LoadAnswer {
        void onAdReady();

        void onAdFailed(VivoAdError error);
    }

    /** Answers such a load on the main thread as the setting says; returns whether it fills. */
    public static boolean answerLoad(final LoadAnswer listener) {
        final boolean fills = fills();
        post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError(NO_FILL, "no fill"));
                }
            }
        });
        return fills;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
