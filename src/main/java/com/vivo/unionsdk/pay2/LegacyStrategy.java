package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.utils.LogUtils;

/**
 * The path for a game-service app too old for the bound service (or none installed): nothing can be
 * reached, so it finishes with state 3 and the SDK falls back to its web pages.
 */
public class LegacyStrategy implements PayStrategy {
    private final Context context;
    private final String appId;
    private final int mode;
    private final FinishListener listener;

    public LegacyStrategy(Context context, String appId, int mode, FinishListener listener) {
        this.context = context;
        this.appId = appId;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void execute() {
        LogUtils.i("LegacyStrategy", "no game service to reach for " + appId);
        if (listener != null) {
            listener.onFinished(3);
        }
    }
}
